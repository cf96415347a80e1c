/*
 * Hosts the main screen's five-tab footer and swaps fragments inside R.id.fragment_view by hiding
 * every tagged fragment and then showing or adding the selected one. Fragment fields are re-read
 * from the FragmentManager by tag on each switch, so the manager, not the fields, holds the real
 * state. index_p remembers the last tab actually shown, so the footer can be put back when a tab
 * is refused: the member-only tab, or the profile tab without a login token. A sticky EventBus
 * subscription toggles the footer's message dot, and two back presses within two seconds exit
 * through the application object.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MsgEvent;
import com.seldania.fragment.GovernmentAffairsFragment;
import com.seldania.fragment.HomePageFragment;
import com.seldania.fragment.MineFragment;
import com.seldania.fragment.SeldaNiaFragment;
import com.seldania.fragment.PeopleLivelihood;
import com.seldania.fragment.PeopleLivelihoodFragment;
import com.seldania.statusbar.Utils;
import com.seldania.utils.ToastUtil;
import com.seldania.view.MainPageFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity {
    BottomNavigationBar bottomNavigationBar;
    MainPageFooter mFooter;
    private HomePageFragment homePageFragment;
    private SeldaNiaFragment seldaNiaFragment;
    private GovernmentAffairsFragment governmentAffairsFragment;
    private MineFragment mineFragment;
    private PeopleLivelihood peopleLivelihood;
    private PeopleLivelihoodFragment peopleLivelihoodFragment;
    private FragmentManager fm;
    /**
     * Position of the tab last shown. It is restored on the footer when a switch is refused, so
     * the highlight matches the visible fragment.
     */
    private int index_p = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The subscriber is sticky, so a MsgEvent posted before this registration is delivered at
        // once. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initFg();

    }

    /**
     * Runs on the main thread because it touches footer views. State 1 shows the message dot and
     * any other value hides it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MsgEvent successEvent) {
        if (successEvent.getState() == 1) {
            MainPageFooter.showMsgDot();
        } else {
            MainPageFooter.goneMsgDot();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initFg() {
        mFooter = findViewById(R.id.footviews);
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the manager may already hold a restored "home" fragment. Reusing it by
        // tag avoids adding a second copy.
        homePageFragment = (HomePageFragment) fm.findFragmentByTag("home");
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
        }
        // The footer starts on tab 0 to match the home fragment added at the end of this method.
        mFooter.setCurrentTab(0);
        mFooter.setListener(new MainPageFooter.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(int position) {
                // The returned transaction already hides every tagged fragment and refreshes the
                // fields, so each case only has to show or add one fragment.
                FragmentTransaction transaction = getFragmentTransaction();
                switch (position) {
                    case 0:
                        index_p = position;
                        // A null field means no fragment with this tag is in the manager yet, so a
                        // new instance is added under that tag. Later switches then find it and
                        // call show.
                        if (homePageFragment == null) {
                            transaction.add(R.id.fragment_view, new HomePageFragment(), "home");
                        } else {
                            transaction.show(homePageFragment);
                        }
                        Utils.setStatusTextColor(true, MainActivity.this);
                        transaction.commit();
                        break;
                    case 1:
                        // Only users whose user_ismember equals 1 may open this tab. Otherwise the
                        // footer returns to index_p and a toast is shown. The transaction is never
                        // committed, so its hides do not apply and the current fragment stays
                        // visible.
                        if (SeldaNiaApplication.getInstance().userInfo.getUser_ismember() == 1) {
                            index_p = position;
                            if (seldaNiaFragment == null) {
                                transaction.add(R.id.fragment_view, new SeldaNiaFragment(), "seldania");
                            } else {
                                transaction.show(seldaNiaFragment);
                            }
                            Utils.setStatusTextColor(true, MainActivity.this);
                            transaction.commit();
                        } else {
                            mFooter.setCurrentTab(index_p);
                            ToastUtil.show(MainActivity.this, "此栏目只可党员访问");
                        }
                        break;
                    case 2:
                        index_p = position;
                        if (governmentAffairsFragment == null) {
                            transaction.add(R.id.fragment_view, new GovernmentAffairsFragment(), "govermentAffairs");
                        } else {
                            transaction.show(governmentAffairsFragment);
                        }
                        Utils.setStatusTextColor(true, MainActivity.this);
                        transaction.commit();
                        break;
                    case 3:
                        index_p = position;
                        if (peopleLivelihoodFragment == null) {
                            transaction.add(R.id.fragment_view, new PeopleLivelihoodFragment(), "peopleLivelihoodFragment");
                        } else {
                            transaction.show(peopleLivelihoodFragment);
                        }
                        Utils.setStatusTextColor(true, MainActivity.this);
                        transaction.commit();
                        break;
                    case 4:
                        // The profile tab needs a non-null, non-empty token. Without one, the
                        // footer is reset and LoginActivity is started, again leaving the hiding
                        // transaction uncommitted.
                        if (SeldaNiaApplication.getInstance().userInfo.getUser_token() != null
                                && !SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")
                        ) {
                            index_p = position;
                            if (mineFragment == null) {
                                transaction.add(R.id.fragment_view, new MineFragment(), "mine");
                            } else {
                                transaction.show(mineFragment);
                            }
                            Utils.setStatusTextColor(true, MainActivity.this);
                            transaction.commit();
                        } else {
                            mFooter.setCurrentTab(index_p);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }

            }
        });
        // Adds home only if it was not restored, and commits it in the transaction begun above.
        if (!homePageFragment.isAdded()) {
            transaction.add(R.id.fragment_view, homePageFragment, "home");
        }
        transaction.commit();
    }

    /**
     * Looks up each known tag and hides every fragment found, then returns the open transaction.
     * Nothing is hidden until the caller commits it.
     */
    protected FragmentTransaction getFragmentTransaction() {
        FragmentManager fm = getSupportFragmentManager();
        homePageFragment = (HomePageFragment) fm.findFragmentByTag("home");
        seldaNiaFragment = (SeldaNiaFragment) fm.findFragmentByTag("seldania");
        governmentAffairsFragment = (GovernmentAffairsFragment) fm.findFragmentByTag("govermentAffairs");
        peopleLivelihood= (PeopleLivelihood) fm.findFragmentByTag("peopleLivelihood");
        peopleLivelihoodFragment = (PeopleLivelihoodFragment) fm.findFragmentByTag("peopleLivelihoodFragment");
        mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        FragmentTransaction transaction = fm.beginTransaction();
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (seldaNiaFragment != null) {
            transaction.hide(seldaNiaFragment);
        }
        if (governmentAffairsFragment != null) {
            transaction.hide(governmentAffairsFragment);
        }
        if (peopleLivelihood != null) {
            transaction.hide(peopleLivelihood);
        }

        if (peopleLivelihoodFragment != null) {
            transaction.hide(peopleLivelihoodFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        return transaction;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down action counts. Example: a press at t=10000 with exitTime 0 gives a gap
        // over 2000, so the toast shows and exitTime becomes 10000. A press at 11500 (gap 1500)
        // exits, while a press at 12500 (gap 2500) shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.show(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                SeldaNiaApplication.getInstance().exit();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
