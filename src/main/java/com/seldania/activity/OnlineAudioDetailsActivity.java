/*
 * Shows one online audio course. It loads the course details from the server and fills a header, a
 * participant grid and a bottom reflection card. It also builds a track list and hands it to a
 * bound AudioPlayerService. Play, pause and skip commands go through a MediaControllerCompat on
 * the service's session, while speed, seeking and direct track jumps go through the service's
 * MediaPlayerHelper. index_menu is the shared pointer to the current track: forward, back,
 * completion and popup selection all move it and keep the popup list highlight in step with the
 * player. The service is started in onStart, and it is bound only after the first successful
 * detail load.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.OnlineAudioDetailsAdapter;
import com.seldania.adapter.OnlineAudioDetailsMenuAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;
import com.seldania.bean.OnlinePartyDetailsModel;
import com.seldania.music.AudioPlayerService;
import com.seldania.music.MediaPlayerHelper;
import com.seldania.music.MusicEntity;
import com.seldania.view.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own click, seek bar, service connection, player update and list item listener, so
 * all those callbacks land on this one instance and share its fields.
 */
public class OnlineAudioDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, ServiceConnection, SeekBar.OnSeekBarChangeListener, MediaPlayerHelper.MediaPlayerUpdateCallBack, OnItemClickListener {
    private RelativeLayout rl_back;
    private TextView text_title;
    private TextView time_left;
    private TextView time_right;
    private AppCompatSeekBar progress_seek;
    private ImageView img_list;
    private ImageView img_retreat;
    private AudioPlayerService musicService;
    private ImageView img_forward;
    private ImageButton imge_pause;
    private View popview;
    private TextView tv_speed;
    /**
     * Static, so the chosen rate is shared by every instance and outlives the activity. It cycles
     * from 1.0 to 3.0 in 0.5 steps and is reset to 1.0 on every track change.
     */
    private static float speed_f = 1.0f;
    private RecyclerView recycleview_menu;
    private PopupWindow popuPhoneW;
    private TextView tv_close, tv_all, tv_more;
    private RecyclerView recycleview;
    private RelativeLayout rl_more;
    private ImageView img_title;
    private TextView tv_text;
    private TextView tv_title;
    private TextView tv_titme;
    private TextView tv_number;
    private CircleImageView img_head_study;
    private TextView tv_name_study;
    private TextView tv_words_numb;
    private TextView tv_time_study;
    private OnlineAudioDetailsAdapter onlineAudioDetailsAdapter;
    private OnlineAudioDetailsMenuAdapter onlineAudioDetailsMenuAdapter;
    /**
     * Full participant list from the server; list_hide holds at most its first 12 entries for the
     * collapsed grid.
     */
    private List<OnlinePartyDetailsModel.User> list = new ArrayList<>();
    private List<OnlinePartyDetailsModel.User> list_hide = new ArrayList<>();
    /**
     * flag true means the reflection text is collapsed to two lines; isOpen true means the grid
     * shows only list_hide.
     */
    private Boolean flag = true, isOpen = true;
    private TextView tv_Understanding;
    private RelativeLayout rl_bottom;
    /**
     * Playlist handed to the player helper on connection. It is built from the course's class
     * entries in the same order as list_menu, so a position in one is the same position in the
     * other.
     */
    private List<MusicEntity> list_music = new ArrayList<>();
    private MediaPlayerHelper mMediaPlayerHelper;
    private List<OnlinePartyDetailsModel.Classes> list_menu = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Position in list_menu of the current track. It starts at 0 and is bounds-checked before
     * forward and back moves.
     */
    private int index_menu = 0;
    private OnlinePartyDetailsModel onlinePartyDetailsModel;
    private String class_id;
    private MediaControllerCompat mMediaController;
    /**
     * Set from bindService's result, so the service is bound at most once and only unbound in
     * onDestroy when binding succeeded.
     */
    private boolean bound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_audio_details);
        SeldaNiaApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        // popu_list must run before initData, because initData attaches an adapter to
        // recycleview_menu, which only exists once the popup layout is inflated.
        init();
        popu_list();
        initData();
        // The course data is requested last, once every view and adapter that the reply fills
        // already exists.
        getClassDetails();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        time_left = (TextView) findViewById(R.id.time_left);
        time_right = (TextView) findViewById(R.id.time_right);
        progress_seek = (AppCompatSeekBar) findViewById(R.id.progress_seek);
        progress_seek.setOnSeekBarChangeListener(this);
        img_list = (ImageView) findViewById(R.id.img_list);
        img_retreat = (ImageView) findViewById(R.id.img_retreat);
        img_forward = (ImageView) findViewById(R.id.img_forward);
        img_list.setOnClickListener(this);
        img_retreat.setOnClickListener(this);
        img_forward.setOnClickListener(this);
        imge_pause = (ImageButton) findViewById(R.id.imge_pause);
        imge_pause.setOnClickListener(this);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        tv_all = findViewById(R.id.tv_all);
        tv_more = findViewById(R.id.tv_more);
        tv_Understanding = findViewById(R.id.tv_Understanding);
        tv_speed.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_bottom = findViewById(R.id.rl_bottom);
        rl_bottom.setOnClickListener(this);
        recycleview = findViewById(R.id.recycleview);
        rl_more = findViewById(R.id.rl_more);
        img_title = findViewById(R.id.img_title);
        tv_text = findViewById(R.id.tv_text);
        tv_title = findViewById(R.id.tv_title);
        tv_titme = findViewById(R.id.tv_titme);
        tv_number = findViewById(R.id.tv_number);
        img_head_study = findViewById(R.id.img_head_study);
        tv_name_study = findViewById(R.id.tv_name_study);
        tv_words_numb = findViewById(R.id.tv_words_numb);
        tv_time_study = findViewById(R.id.tv_time_study);
    }


    public void initData() {
        class_id = getIntent().getStringExtra("class_id");
        onlineAudioDetailsAdapter = new OnlineAudioDetailsAdapter(list_hide, this);
        // Six-column grid for participant entries.
        final GridLayoutManager manager = new GridLayoutManager(this, 6);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(onlineAudioDetailsAdapter);

        // -1 as the selected index means no row is highlighted until playback starts.
        onlineAudioDetailsMenuAdapter = new OnlineAudioDetailsMenuAdapter(list_menu, this, this, -1);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview_menu.setLayoutManager(linearLayoutManager);
        recycleview_menu.setAdapter(onlineAudioDetailsMenuAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_forward:
                // Moves only if a later track exists, so on the last track a tap does nothing.
                // Speed is reset to 1.0 before skipping, so the new track starts at normal rate.
                // The label here uses plain concatenation and shows "1.0x".
                if (index_menu < list_menu.size() - 1) {
                    index_menu++;
                    onlineAudioDetailsMenuAdapter.updateData(list_menu, index_menu);
                    speed_f = 1.0f;
                    mMediaPlayerHelper.changeplayerSpeed(speed_f);
                    tv_speed.setText(speed_f + "x");
                    mMediaController.getTransportControls().skipToNext();
                    addPlayTime(list_menu.get(index_menu).getId());
                }
                break;
            case R.id.img_list://菜单
                // Opens the track list at the bottom and dims the window; the popup's dismiss
                // listener undoes the dimming.
                popuPhoneW.showAtLocation(img_list, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                break;
            case R.id.img_retreat:
                // Mirror of forward: ignored on the first track, otherwise steps back, resets
                // speed and reports a play.
                if (index_menu > 0) {
                    index_menu--;
                    onlineAudioDetailsMenuAdapter.updateData(list_menu, index_menu);
                    speed_f = 1.0f;
                    mMediaPlayerHelper.changeplayerSpeed(speed_f);
                    tv_speed.setText(speed_f + "x");
                    mMediaController.getTransportControls().skipToPrevious();
                    addPlayTime(list_menu.get(index_menu).getId());
                }
                break;
            case R.id.imge_pause:
                if (mMediaController == null) return;
                // Picks the action from the session state: playing pauses, paused resumes, and any
                // other state, such as STATE_NONE before the first play, starts playback through
                // playFromSearch with an empty query. Resuming and starting both report a play for
                // the current track; pausing does not.
                if (mMediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                    mMediaController.getTransportControls().pause();
                } else if (mMediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                    mMediaController.getTransportControls().play();//开始播放音乐
                    addPlayTime(list_menu.get(index_menu).getId());
                } else {
                    mMediaController.getTransportControls().playFromSearch("", null);
                    addPlayTime(list_menu.get(index_menu).getId());
                }
                break;
            case R.id.rl_back:
                // Playback is paused before leaving, so audio does not keep running in the service
                // after the screen closes.
                if (mMediaController != null) mMediaController.getTransportControls().pause();//暂停播放
                finish();
                break;
            case R.id.tv_speed:
                if (mMediaPlayerHelper == null) return;
                // Steps 1.0 → 1.5 → 2.0 → 2.5 → 3.0, then wraps to 1.0 because 3.0 is not below
                // 3.0. The "#.#" format drops a trailing zero, so 2.0 shows as "2x" and 1.5 as
                // "1.5x".
                if (speed_f < 3.0f) {
                    speed_f += 0.5;
                } else {
                    speed_f = 1.0f;
                }
                mMediaPlayerHelper.changeplayerSpeed(speed_f);//改变播放倍数
                NumberFormat formatter = new DecimalFormat("#.#");
                tv_speed.setText(formatter.format(speed_f) + "x");
                break;
            case R.id.tv_all:
                // Toggles the reflection text between two ellipsized lines and unlimited lines.
                // Passing false to setSingleLine here is what lifts the line limit.
                if (flag) {
                    flag = false;
                    tv_Understanding.setEllipsize(null);
                    tv_Understanding.setSingleLine(flag);
                    tv_all.setText("收起全部");
                } else {
                    flag = true;
                    tv_Understanding.setEllipsize(TextUtils.TruncateAt.END);
                    tv_Understanding.setMaxLines(2);
                    tv_all.setText("查看全部");
                }
                break;
            case R.id.tv_more:
                // Switches the grid between all participants and the first 12. rl_more, which
                // holds this toggle, is only visible when there are more than 12.
                if (isOpen) {
                    isOpen = false;
                    tv_more.setText("收起全部");
                    onlineAudioDetailsAdapter.updateData(list);
                } else {
                    isOpen = true;
                    tv_more.setText("查看全部");
                    onlineAudioDetailsAdapter.updateData(list_hide);

                }
                break;
            case R.id.rl_bottom:
                //感想
                if (onlinePartyDetailsModel == null) return;
                Intent kc_before = new Intent(OnlineAudioDetailsActivity.this, LearningFeelingActivity.class);
                kc_before.putExtra("state", 2);
                kc_before.putExtra("class_id", onlinePartyDetailsModel.getId());
                kc_before.putExtra("organization_id", onlinePartyDetailsModel.getSelf_info().getOrganization_id());
                kc_before.putExtra("class_integral", onlinePartyDetailsModel.getClass_integral());
                startActivity(kc_before);
                break;
            case R.id.tv_close:
                popuPhoneW.dismiss();
                break;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only an AudioPlayerService binder is accepted; other binders are ignored. Player
        // listeners and the playlist are set first, then the seek bar, then the controller whose
        // callback drives the play button icon. An exception is only logged and can leave
        // mMediaController null, which is why several handlers check it.
        if (service instanceof AudioPlayerService.ServiceBinder) {
            try {
                musicService = ((AudioPlayerService.ServiceBinder) service).getService();

                mMediaPlayerHelper = musicService.getMediaPlayerHelper();
                mMediaPlayerHelper.setMediaPlayerUpdateListener(this);
                mMediaPlayerHelper.setPlayeData(list_music);
                // 将SeekBar和MediaPlayer绑定
                mMediaPlayerHelper.setSeekBar(progress_seek);

                mMediaController = new MediaControllerCompat(this, musicService.getMediaSessionToken());

                mMediaController.registerCallback(mMediaControllerCallback);
            } catch (Exception e) {
                Log.e(this.getClass().getName(), "serviceConnectedException==" + e.getMessage());

            }
        }
    }

    /**
     * Keeps the play button icon and the popup highlight in step with the session. Playing
     * highlights index_menu, while paused clears the highlight with -1 and shows the play icon.
     * STATE_NONE shows the same icon as playing.
     */
    private MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {//播放状态
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_NONE:
                    imge_pause.setImageResource(R.mipmap.suspend);
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    imge_pause.setImageResource(R.mipmap.suspend);
                    onlineAudioDetailsMenuAdapter.updateData(list_menu, index_menu);
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    onlineAudioDetailsMenuAdapter.updateData(list_menu, -1);
                    imge_pause.setImageResource(R.mipmap.play);
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    break;
                case PlaybackStateCompat.STATE_FAST_FORWARDING:
                    break;
            }
        }

        // Metadata changes only reach the base class; the screen's labels come from the course
        // details instead.
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {//设置播放信息
            super.onMetadataChanged(metadata);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is started here, not only bound. The later bind passes flags 0, which does
        // not create the service, so that bind relies on this start.
        Intent intent = new Intent(this, AudioPlayerService.class);
        startService(intent);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }


    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // Updates the elapsed label on every change, whether from the player or from dragging.
        // turnTime reads the progress value as seconds.
        time_left.setText(turnTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when the finger lifts, and the bar position is scaled to the media
        // duration. For example, progress 50 of max 100 on a 200000 ms track seeks to 100000 ms.
        if (mMediaPlayerHelper == null) return;
        mMediaPlayerHelper.getMediaPlayer().seekTo(seekBar.getProgress() * mMediaPlayerHelper.getMediaPlayer().getDuration() / seekBar.getMax());
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // The index advances only when a later track exists, but skipToNext is always sent. At the
        // end of the list the index therefore stays on the last track.
        if (index_menu < list_menu.size() - 1) index_menu++;//与播放器一起前进到下一首
        mMediaController.getTransportControls().skipToNext();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // The buffered percentage is shown as the seek bar's secondary progress.
        progress_seek.setSecondaryProgress(percent);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Duration arrives in milliseconds: 185000 ms becomes 185 s, then 3 min and 5 s, shown as
        // "3:05". Minutes are not zero-padded here, unlike in turnTime.
        int total = (int) mp.getDuration();
        int second = total / (1000);
        int min = second / 60;
        second = second % 60;
        time_right.setText(min + ":" + (second > 9 ? second : ("0" + second)));
    }

    //将时间转换成 mm:ss 格式的字符串
    public String turnTime(int time) {
        // Formats a count of seconds as mm:ss. Up to 3600, minutes and seconds come from dividing
        // by 60: 125 gives "02:05", and exactly 3600 gives "60:00". Above 3600, whole hours are
        // dropped and only the remainder is shown, so 3725 leaves 125 and also gives "02:05". The
        // variable hour holds a remainder, not a count of hours.
        String min_text = "00", second_text = "00";

        int hour = time % 3600;
        int min = 0;
        int second = 0;
        if (time > 3600) {
            if (hour != 0) {
                if (hour > 60) {
                    min = hour / 60;
                    hour = hour % 60;
                    if (hour != 0) {
                        second = hour;
                    } else {
                        second = hour;
                    }
                } else {
                    second = hour;
                }
            } else {
                min = 0;
            }
        } else {
            min = time / 60;
            hour = time % 60;
            if (hour != 0) {
                second = hour;
            } else {
                second = hour;
            }
        }
        if (min > 0) {
            min_text = min > 9 ? min + "" : ("0" + min);
        } else {
            min_text = "00";
        }

        second_text = second > 9 ? second + "" : ("0" + second);
        return min_text + ":" + second_text;
    }

    @Override
    public void onItemClick(View v) {
        // The tapped row's layout position is used as the index into list_menu, so the popup must
        // list list_menu in order. Playback goes through the helper's playTo with the track route
        // and index rather than the transport controls. It then reports the play and closes the
        // popup.
        int index = recycleview_menu.getChildLayoutPosition(v);
        index_menu = index;
        onlineAudioDetailsMenuAdapter.updateData(list_menu, index_menu);
        speed_f = 1.0f;
        mMediaPlayerHelper.changeplayerSpeed(speed_f);
        tv_speed.setText(speed_f + "x");
        mMediaPlayerHelper.playTo(list_menu.get(index).getSubstance_route(), index);
        addPlayTime(list_menu.get(index_menu).getId());
        popuPhoneW.dismiss();
    }

    @SuppressLint("WrongConstant")
    private void popu_list() {
        popview = LayoutInflater.from(this).inflate(R.layout.popu_audio_list, null);
        recycleview_menu = (RecyclerView) popview.findViewById(R.id.recycleview_menu);
        tv_close = (TextView) popview.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        // Full-width popup sized to its content.
        popuPhoneW = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popuPhoneW.setFocusable(true);
        popuPhoneW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popuPhoneW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches are allowed, and a background drawable is set, so a tap outside the
        // popup closes it. Closing always runs poponDismissListener, which restores the window.
        popuPhoneW.setOutsideTouchable(true);
        popuPhoneW.setBackgroundDrawable(new BitmapDrawable());
        popuPhoneW.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // An alpha of exactly 1 clears the dim flag, and any other value sets it. img_list passes
        // 0.5 when opening the popup, and the dismiss listener passes 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * 添加pop窗口关闭事件
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity whenever the popup closes, whether through tv_close, a row tap
            // or an outside touch.
            backgroundAlpha(1f);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of by the default, so playback pauses before the activity
        // finishes. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mMediaController != null) mMediaController.getTransportControls().pause();//暂停播放
            if (mMediaPlayerHelper != null) mMediaPlayerHelper.getCurrentAuido();
            finish();
            return true;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Bean bean) {
        // Any Bean posted on the default bus reloads the course details on the main thread,
        // refreshing the lists and the reflection card.
        getClassDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus, cancels every request tagged with this activity so their
        // callbacks no longer arrive, stops listening to the session, and unbinds through the same
        // application context used for binding.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        if (mMediaController != null) mMediaController.unregisterCallback(mMediaControllerCallback);
        if (bound) getApplicationContext().unbindService(this);
    }

    /**
     * 课程详情
     */
    public void getClassDetails() {
        // All four lists are cleared before the request is sent. A reload therefore never
        // duplicates entries, and the lists stay empty if the reply fails.
        list.clear();
        list_hide.clear();
        list_menu.clear();
        list_music.clear();
        OkGo.<String>post("https://pb.example//api/partyclasses/classDetails").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("class_id", class_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1005 is treated as success. Any other code leaves the
                            // cleared lists empty and the header views unchanged.
                            if (code == 1005) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                onlinePartyDetailsModel = gson.fromJson(data.toString(), OnlinePartyDetailsModel.class);
                                list.addAll(onlinePartyDetailsModel.getUser());
                                // With more than 12 participants, the first 12 are copied into
                                // list_hide and the "more" row is shown. With 12 or fewer, the
                                // full list is shown and the row is hidden. For example, with 20
                                // users, 12 are shown and 8 wait behind tv_more.
                                if (list.size() > 12) {
                                    rl_more.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 12; i++) {
                                        list_hide.add(list.get(i));
                                    }
                                    onlineAudioDetailsAdapter.updateData(list_hide);
                                } else {
                                    rl_more.setVisibility(View.GONE);
                                    onlineAudioDetailsAdapter.updateData(list);
                                }
                                //目录
                                list_menu.addAll(onlinePartyDetailsModel.getClasses());
                                onlineAudioDetailsMenuAdapter.updateData(list_menu, -1);
                                // Builds one MusicEntity per class entry, in the same order as
                                // list_menu, so a list index is also a playlist index.
                                for (int j = 0; j < onlinePartyDetailsModel.getClasses().size(); j++) {
                                    list_music.add(new MusicEntity(onlinePartyDetailsModel.getClasses().get(j).getSubstance_route(), "", onlinePartyDetailsModel.getClasses().get(j).getSubstance_name(), "",onlinePartyDetailsModel.getClasses().get(j).getId()));
                                }
                                // The service is bound only on the first successful load. Later
                                // reloads refill list_music in place but do not bind again.
                                Intent intent = new Intent(OnlineAudioDetailsActivity.this, AudioPlayerService.class);
                                //绑定服务（只绑一次）
                                if (!bound) bound = OnlineAudioDetailsActivity.this.getApplicationContext().bindService(intent, OnlineAudioDetailsActivity.this, 0);
                                //头部
                                Glide.with(OnlineAudioDetailsActivity.this).load(onlinePartyDetailsModel.getClass_thumbnail()).error(R.mipmap.ic_head).into(img_title);
                                tv_title.setText(onlinePartyDetailsModel.getClass_title());
                                tv_titme.setText(onlinePartyDetailsModel.getClass_pub_time());
                                tv_text.setText(onlinePartyDetailsModel.getClass_introduce());
                                tv_number.setText(onlinePartyDetailsModel.getTotal() + "次播放");
                                //底部
                                Glide.with(OnlineAudioDetailsActivity.this).load(onlinePartyDetailsModel.getSelf_info().getUser_picture()).error(R.mipmap.ic_head).into(img_head_study);
                                tv_name_study.setText(onlinePartyDetailsModel.getSelf_info().getUser_name());
                                // Without an inspiration entry, the card shows "0字" and empty text
                                // and time.
                                if (onlinePartyDetailsModel.getInspiration() != null) {
                                    tv_words_numb.setText(onlinePartyDetailsModel.getInspiration().getLenth() + "字");
                                    tv_Understanding.setText(onlinePartyDetailsModel.getInspiration().getUnderstanding_content());
                                    tv_time_study.setText(onlinePartyDetailsModel.getInspiration().getUnderstanding_pub_time());
                                } else {
                                    tv_words_numb.setText("0字");
                                    tv_Understanding.setText("");
                                    tv_time_study.setText("");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 音频播放时长
     *
     * @param id
     */
    public void addPlayTime(String id) {
        // Reports one play of the given substance id. The reply is only parsed as JSON, and a
        // malformed reply is printed rather than shown.
        OkGo.<String>post("https://pb.example//api/PartyClasses/addPlayTime").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("substance_id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
