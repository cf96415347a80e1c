/*
 * Loads a questionnaire chosen by the id extra, builds one view per question inside ll_servey,
 * records the user's choices and posts them back. initQuestion fetches the data, and on code 1005
 * fills the title, end time and description, then calls initView. initView inflates each question
 * with either one EditText for type 3 or up to four option rows. The parallel lists answers,
 * imgList, ll_list and tv_list are indexed first by question, then by option row. They are shared
 * with OnAnswerClickListener, which flips option state and styling, and with submit, which turns
 * that state into a JSON array, posts it, and closes the screen on code 1001.
 */
package com.seldania.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ServeyBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeyActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView text_title;
    private TextView tv_title;//问卷标题
    private TextView tv_time;//时间
    private TextView tv_explain;//说明
    LinearLayout ll_servey;//动态添加
    private Button btn_submit;
    private ServeyBean serveyBean;
    /**
     * Reassigned for every question in initView; holds one 0 (unselected) or 1 (selected) per
     * option row and ends up as an element of answers.
     */
    private List<Integer> ans_type;
    //对答案进行状态选择
    private List<List<Integer>> answers = new ArrayList<>();
    //每个答案的选择图标
    private List<List<ImageView>> imgList = new ArrayList<>();
    /**
     * Per-question scratch list, replaced in each initView iteration and then appended to imgList;
     * ll_list2 and tv_list2 below work the same way.
     */
    private List<ImageView> imgList2;
    //每个答案的布局
    private List<List<LinearLayout>> ll_list = new ArrayList<>();
    private List<LinearLayout> ll_list2;
    //每个答案的文字
    private List<List<TextView>> tv_list = new ArrayList<>();
    private List<TextView> tv_list2;
    //每个简答题的答案
    private List<EditText> ed_list = new ArrayList<>();
    LayoutInflater inflater;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servey);
        SeldaNiaApplication.getInstance().addActivity(this);
        //加载layout
        inflater = (LayoutInflater) getSystemService(ServeyActivity.this.LAYOUT_INFLATER_SERVICE);
        init();
        initQuestion();
    }

    private void init(){
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_back.setFocusable(true);
        rl_back.setFocusableInTouchMode(true);
        ll_servey = (LinearLayout) findViewById(R.id.ll_servey);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }
    private void initView(){
        // The loop index i becomes the outer index of answers, imgList, ll_list and tv_list, so
        // those lists line up with serveyBean.getList().
        for (int i = 0 ; i < serveyBean.getList().size() ; i ++){
            Log.e("initView:asd ",""+serveyBean.getList().get(i).getResearch_type());
            //加载layout
            View view = inflater.inflate(R.layout.layout_question, null);
            TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
            String ty = "";
            //判断题型
            if (serveyBean.getList().get(i).getResearch_type() == 1){
                ty = " (单选)";
            }else if(serveyBean.getList().get(i).getResearch_type() == 2){
                ty = " (多选)";
            }else if (serveyBean.getList().get(i).getResearch_type() == 3){
                ty = " (问答)";
            }
            // For example, i = 0, title "Q" and type 1 give "*1.Q (单选)"; the span covers only
            // index 0, so just the asterisk turns red.
            String content = "*"+(i+1)+"."+serveyBean.getList().get(i).getResearch_title()+ty;
            SpannableString mSpannableString = new SpannableString(content);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.RED),0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_question.setText(mSpannableString);
            tv_question.setTextColor(getResources().getColor(R.color.text_color));
            LinearLayout ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
            Log.e("onSuccess: ",""+serveyBean.getList().size());
            // New lists are made even for type 3 questions; they stay empty but are still added at
            // the end, keeping every outer index aligned with i.
            imgList2 = new ArrayList<>();
            ll_list2 = new ArrayList<>();
            tv_list2 = new ArrayList<>();
            ans_type = new ArrayList<>();
            //如果是问答题，则加入输入框，否则加入选项
            if (serveyBean.getList().get(i).getResearch_type() == 3){
                View v = inflater.inflate(R.layout.layout_answer_b,null);
                EditText ed_content = (EditText) v.findViewById(R.id.ed_content);
                ed_content.setHint("这里是答案");
                ed_list.add(ed_content);
                ll_answer.addView(v);
            }else {
                // Options a and b are always added; c and d are skipped with continue when their
                // text equals "", so nothing for that j reaches the lists.
                for (int j = 0 ; j < 4 ; j ++){
                    //加入答案布局
                    View vv = inflater.inflate(R.layout.layout_answer, null);
                    //答案显示框
                    TextView tv_answer = (TextView) vv.findViewById(R.id.tv_answer);
                    //答案图片
                    ImageView img_answer = (ImageView) vv.findViewById(R.id.img_answer);
                    if (j == 0){
                        tv_answer.setText(serveyBean.getList().get(i).getResearch_option_a());
                    }else if(j ==1) {
                        tv_answer.setText(serveyBean.getList().get(i).getResearch_option_b());
                    }else if (j ==2) {
                        if ("".equals(serveyBean.getList().get(i).getResearch_option_c())){
                            continue;
                        }else {
                            tv_answer.setText(serveyBean.getList().get(i).getResearch_option_c());
                        }
                    }else if (j == 3){
                        if ("".equals(serveyBean.getList().get(i).getResearch_option_d())){
                            continue;
                        }else {
                            tv_answer.setText(serveyBean.getList().get(i).getResearch_option_d());
                        }
                    }
                    tv_answer.setTextColor(getResources().getColor(R.color.text_color));
                    //答案背景
                    LinearLayout ll_ans = (LinearLayout) vv.findViewById(R.id.ll_ans);
                    //监听
                    ll_ans.setOnClickListener(new OnAnswerClickListener(i,j,ll_ans,tv_answer,img_answer));
                    ll_answer.addView(vv);

                    imgList2.add(img_answer);
                    ll_list2.add(ll_ans);
                    tv_list2.add(tv_answer);
                    // Every added row starts at 0 and its style starts as the unselected look from
                    // the layout.
                    ans_type.add(0);//初始为未选中
                }
            }
            // The four outer lists each grow by exactly one entry per question, whatever its type.
            answers.add(ans_type);
            imgList.add(imgList2);
            ll_list.add(ll_list2);
            tv_list.add(tv_list2);
            //插入问题布局
            ll_servey.addView(view);
        }
    }
    private void initQuestion(){
        // Sends the user id, the questionnaire id from the id extra and the user token.
        PostRequest postRequest = OkGo.<String>post("https://server.example//api/questionnaires/listResearchs").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("questionnaire_id",getIntent().getStringExtra("id"))
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    JSONObject jsonObject =new JSONObject(response.body());
                    // Only code 1005 counts as success; otherwise the server's msg is toasted.
                    if (jsonObject.getInt("code")==1005){
                        JSONObject jsonObject1 =jsonObject.getJSONObject("data");
                        Gson gson=new Gson();
                        // Only the data object is parsed into ServeyBean, which holds the
                        // questionnaire header and the question list.
                        serveyBean=gson.fromJson(jsonObject1.toString(),ServeyBean.class);
                        //根据返回数据展示问卷
                        tv_title.setText(serveyBean.getQuestionnaires().getQuestionnaire_title());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long time = Long.valueOf(serveyBean.getQuestionnaires().getQuestionnaire_end_time());
                        int end = Integer.parseInt(serveyBean.getQuestionnaires().getQuestionnaire_end_time());
                        // The end time is read as seconds since the epoch and multiplied by 1000L
                        // into milliseconds, so 1 becomes 1000; SimpleDateFormat prints it in the
                        // device's default time zone.
                        tv_time.setText(sdf.format(new Date(end*1000L)));
                        tv_explain.setText(serveyBean.getQuestionnaires().getQuestionnaire_des());

                        // initView runs only after serveyBean is set, since it reads the question
                        // list from it.
                        initView();
                    }else{
                        Toast.makeText(ServeyActivity.this,jsonObject.getString("msg"),Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * One instance per option row; every style change goes through the shared lists by index
     * rather than through the captured views.
     */
    class OnAnswerClickListener implements View.OnClickListener{

        private int i,j;
        private LinearLayout ll;
        private TextView txt;
        ImageView img;

        public OnAnswerClickListener(int i,int j,LinearLayout ll,TextView txt,ImageView img){
            this.i = i;
            this.j = j;
            this.txt = txt;
            this.ll = ll;
            this.img = img;
        }

        @Override
        public void onClick(View v) {
            //根据不同题型，做监听
            if (serveyBean.getList().get(i).getResearch_type() == 1){
                for (int x = 0 ; x < imgList.get(i).size() ; x ++){
                    imgList.get(i).get(x).setImageResource(R.mipmap.icon_hei);
                    ll_list.get(i).get(x).setBackground(getResources().getDrawable(R.drawable.layout_shape_ash3));
                    tv_list.get(i).get(x).setTextColor(getResources().getColor(R.color.text_color));
                    answers.get(i).set(x,0);
                }
                if (answers.get(i).get(j) == 0){
                    ll_list.get(i).get(j).setBackgroundColor(getResources().getColor(R.color.bottom_color));
                    tv_list.get(i).get(j).setTextColor(getResources().getColor(R.color.white));
                    imgList.get(i).get(j).setImageResource(R.mipmap.icon_dian);
                    answers.get(i).set(j,1);
                }else {
                    answers.get(i).set(j,1);
                }
            }else {
                if (answers.get(i).get(j) == 0){
                    ll_list.get(i).get(j).setBackgroundColor(getResources().getColor(R.color.bottom_color));
                    tv_list.get(i).get(j).setTextColor(getResources().getColor(R.color.white));
                    imgList.get(i).get(j).setImageResource(R.mipmap.icon_dian);
                    answers.get(i).set(j,1);
                }else {
                    ll_list.get(i).get(j).setBackground(getResources().getDrawable(R.drawable.layout_shape_ash3));
                    tv_list.get(i).get(j).setTextColor(getResources().getColor(R.color.text_color));
                    imgList.get(i).get(j).setImageResource(R.mipmap.icon_hei);
                    answers.get(i).set(j,0);
                }
            }
        }
    }

    /**
     * Builds one JSON object per question, each carrying the user id, questionnaire id, research
     * id and the answer text, then posts the array.
     */
    private void submit(){
        //记录答案
        JSONArray jsArr =new JSONArray();
        // t counts text questions seen so far, so the k loop runs exactly once with k equal to the
        // old t, which picks that question's own EditText.
        int t = 0;//第几道问答题
        for (int i = 0 ; i < answers.size(); i ++){
            StringBuilder sb = new StringBuilder();
            if (serveyBean.getList().get(i).getResearch_type() == 3){
                for (int k = t++ ; k < t ; k ++){//只取本题的输入框
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", SeldaNiaApplication.getInstance().userInfo.getId());
                        jsonObject.put("questionnaire_id", serveyBean.getQuestionnaires().getId());
                        jsonObject.put("research_id",serveyBean.getList().get(i).getId());
                        jsonObject.put("research_log_answer",ed_list.get(k).getText().toString());
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    jsArr.put(jsonObject);
                }
            }else {
                JSONObject jsonObject = new JSONObject();
                // Selected positions map to letters; for example, answers [1,0,1,0] give "a,c,".
                for (int j = 0; j < answers.get(i).size(); j++){
                    if (answers.get(i).get(j) == 1){
                        switch (j){
                            case 0:
                                sb.append("a,");
                                break;
                            case 1:
                                sb.append("b,");
                                break;
                            case 2:
                                sb.append("c,");
                                break;
                            case 3:
                                sb.append("d,");
                                break;
                        }
                    }
                }
                // Drops the trailing comma, turning "a,c," into "a,c"; with no option selected the
                // builder stays empty and nothing is removed.
                if (sb.length() > 1){
                    sb.deleteCharAt(sb.length()-1);
                }
                try {
                    jsonObject.put("user_id", SeldaNiaApplication.getInstance().userInfo.getId());
                    jsonObject.put("questionnaire_id", serveyBean.getQuestionnaires().getId());
                    jsonObject.put("research_id",serveyBean.getList().get(i).getId());
                    jsonObject.put("research_log_answer",sb);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                jsArr.put(jsonObject);
            }
        }
        Log.e("user_id: ", SeldaNiaApplication.getInstance().userInfo.getId());
        Log.e("answer: ", jsArr.toString());
        Log.e("organization_id: ", SeldaNiaApplication.getInstance().userInfo.getParty_member().getParty_organization_id() + "");
        // Posts the array as one JSON string together with the user's id, token and the party
        // member's organization id.
        PostRequest postRequest = OkGo.<String>post("https://server.example//api/questionnaires/addResearchLogs").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("answer",jsArr.toString())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("organization_id",SeldaNiaApplication.getInstance().userInfo.getParty_member().getParty_organization_id());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    JSONObject jsonObject =new JSONObject(response.body());
                    // This endpoint reports success with 1001 rather than 1005; on success the
                    // screen closes after the toast.
                    if (jsonObject.getInt("code")==1001){
                        Toast.makeText(ServeyActivity.this,"提交成功",Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        Toast.makeText(ServeyActivity.this,jsonObject.getString("msg"),Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

    }
}
