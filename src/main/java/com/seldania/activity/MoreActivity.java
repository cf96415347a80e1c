/*
 * Shows a menu screen that sends each tapped row to another activity. Several rows share a target
 * and are told apart only by an int "type" extra: PartNewsActivity gets 7 or 12, and
 * LawyerActivity gets 1 or 2. init registers every row with this activity as its listener, and
 * onClick switches on the view id.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;

/**
 * 类描述：我的 --- 更多
 */
public class MoreActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Each row must get this activity as its click listener in init, or its case in onClick is
     * never reached.
     */
    private RelativeLayout rl_back,rl_love_wall,rl_educate,rl_lawyer,rl_housekeeper,rl_trip,rl_heart,rl_wish,rl_volunteer,rl_community;
    private TextView text_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
    }
    private void init() {
        text_title =  findViewById(R.id.text_title);
        notch(text_title);
        rl_back =  findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_love_wall = findViewById(R.id.rl_love_wall);
        rl_love_wall.setOnClickListener(this);
        rl_trip = findViewById(R.id.rl_trip);
        rl_trip.setOnClickListener(this);
        rl_housekeeper = findViewById(R.id.rl_housekeeper);
        rl_housekeeper.setOnClickListener(this);
        rl_educate = findViewById(R.id.rl_educate);
        rl_educate.setOnClickListener(this);
        rl_lawyer = findViewById(R.id.rl_lawyer);
        rl_lawyer.setOnClickListener(this);
        rl_heart = findViewById(R.id.rl_heart);
        rl_heart.setOnClickListener(this);
        rl_wish = findViewById(R.id.rl_wish);
        rl_volunteer = findViewById(R.id.rl_volunteer);
        rl_community = findViewById(R.id.rl_community);
        rl_wish.setOnClickListener(this);
        rl_volunteer.setOnClickListener(this);
        rl_community.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            // The volunteer and community rows open their screens with no extras.
            case R.id.rl_volunteer:
                startActivity(new Intent(this,EventActivity.class));
                break;

            case R.id.rl_community:
                startActivity(new Intent(this,CommunityActivity.class));
                break;


            case R.id.rl_love_wall:
                startActivity(new Intent(this,LoveWallActivity.class));
                break;
            case R.id.rl_trip:
                startActivity(new Intent(this,TripActivity.class));
                break;
            case R.id.rl_housekeeper://婚姻管家
                // The marriage-housekeeper row and the student-aid row both open PartNewsActivity;
                // only the type, 7 here, decides which content it shows.
                Intent housekeeper = new Intent(this,PartNewsActivity.class);
                housekeeper.putExtra("type",7);
                startActivity(housekeeper);
                break;
            case R.id.rl_wish://合家福
                startActivity(new Intent(this,HumbleWishActivity.class));
                break;
            case R.id.rl_educate://金穗助学
                Intent educate = new Intent(this,PartNewsActivity.class);
                // Type 12 separates this entry from the type 7 entry above in the same target
                // screen.
                educate.putExtra("type",12);
                startActivity(educate);
                break;
            case R.id.rl_lawyer://法律援助
                // Legal aid and the warm-heart club share LawyerActivity and differ only by type,
                // 1 here and 2 below.
                Intent lawyer = new Intent(this,LawyerActivity.class);
                lawyer.putExtra("type",1);
                startActivity(lawyer);
                break;
            case R.id.rl_heart://暖心俱乐部
                Intent heart = new Intent(this,LawyerActivity.class);
                heart.putExtra("type",2);
                startActivity(heart);
                break;
            default:
                break;
        }
    }
}
