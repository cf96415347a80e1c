/*
 * Shows a grid of service tiles, each of which opens another screen when tapped. init binds each
 * tile and registers this fragment as its click listener, and onClick picks the target screen from
 * the tapped view's id. Several tiles share a target and differ only in the extras they pass: a
 * numeric type for the news and lawyer screens, and a title plus a url for the web page screen.
 * The five bill tiles all send the same url and differ only in title.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.activity.CommunityActivity;
import com.seldania.activity.EventActivity;
import com.seldania.activity.HumbleWishActivity;
import com.seldania.activity.LawyerActivity;
import com.seldania.activity.LoveWallActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.activity.TripActivity;

public class PeopleLivelihoodFragment extends BaseFragment implements View.OnClickListener {

    private TextView text_title;
    private LinearLayout rl_love_wall;
    /**
     * Every tile here has a case in onClick; a tile left without a listener in init would ignore
     * taps.
     */
    private LinearLayout rl_trip, rl_housekeeper, rl_educate, rl_lawyer, rl_heart, rl_wish, rl_volunteer, rl_community,rl_polular_science,rl_water,rl_electricity_fees,rl_heating_costs,rl_gas_fee,rl_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_peoplelivelihood_life, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        text_title = view.findViewById(R.id.text_title);
        notch(text_title);
        rl_love_wall = view.findViewById(R.id.rl_love_wall);
        rl_love_wall.setOnClickListener(this);
        rl_trip = view.findViewById(R.id.rl_trip);
        rl_trip.setOnClickListener(this);
        rl_housekeeper = view.findViewById(R.id.rl_housekeeper);
        rl_housekeeper.setOnClickListener(this);
        rl_educate = view.findViewById(R.id.rl_educate);
        rl_educate.setOnClickListener(this);

        rl_lawyer = view.findViewById(R.id.rl_lawyer);
        rl_lawyer.setOnClickListener(this);
        rl_heart = view.findViewById(R.id.rl_heart);
        rl_heart.setOnClickListener(this);
        // These tiles are looked up first and given listeners in a second pass below; the split
        // has no effect as long as each lookup runs before its setOnClickListener.
        rl_wish = view.findViewById(R.id.rl_wish);
        rl_volunteer = view.findViewById(R.id.rl_volunteer);
        rl_community = view.findViewById(R.id.rl_community);
        rl_polular_science = view.findViewById(R.id.rl_polular_science);
        rl_water = view.findViewById(R.id.rl_water);
        rl_electricity_fees = view.findViewById(R.id.rl_electricity_fees);
        rl_heating_costs = view.findViewById(R.id.rl_heating_costs);
        rl_gas_fee = view.findViewById(R.id.rl_gas_fee);
        rl_phone = view.findViewById(R.id.rl_phone);

        rl_wish.setOnClickListener(this);
        rl_volunteer.setOnClickListener(this);
        rl_community.setOnClickListener(this);
        rl_polular_science.setOnClickListener(this);
        rl_water.setOnClickListener(this);
        rl_electricity_fees.setOnClickListener(this);
        rl_heating_costs.setOnClickListener(this);
        rl_gas_fee.setOnClickListener(this);
        rl_phone.setOnClickListener(this);

    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // The fifteen ids given listeners in init each have a case; default only absorbs any other
        // id.
        switch (v.getId()) {
            case R.id.rl_love_wall:
                startActivity(new Intent(getActivity(), LoveWallActivity.class));
                break;
            case R.id.rl_trip:
                startActivity(new Intent(getActivity(), TripActivity.class));
                break;
            case R.id.rl_housekeeper:
                Intent intent1 = new Intent(getActivity(), PartNewsActivity.class);
                // The housekeeping and education tiles open the same news screen and differ only
                // by the type extra, 7 here and 12 below.
                intent1.putExtra("type", 7);
                startActivity(intent1);
                break;
            case R.id.rl_educate:
                Intent intent2 = new Intent(getActivity(), PartNewsActivity.class);
                intent2.putExtra("type", 12);
                startActivity(intent2);
                break;
            case R.id.rl_lawyer:
                // The lawyer and heart tiles share LawyerActivity and are told apart by type 1 and
                // 2.
                Intent intent3 = new Intent(getActivity(), LawyerActivity.class);
                intent3.putExtra("type", 1);
                startActivity(intent3);
                break;
            case R.id.rl_heart:
                Intent intent4 = new Intent(getActivity(), LawyerActivity.class);
                intent4.putExtra("type", 2);
                startActivity(intent4);
                break;
            case R.id.rl_wish:
                startActivity(new Intent(getActivity(), HumbleWishActivity.class));
                break;
            case R.id.rl_volunteer:
                // For an attached fragment, getContext and getActivity return the same host, so
                // the mixed use here builds the intents alike.
                startActivity(new Intent(getContext(), EventActivity.class));
                break;
            case R.id.rl_community:
                startActivity(new Intent(getContext(), CommunityActivity.class));
                break;

            case R.id.rl_polular_science:
                // The web page screen is driven by two extras, a title for its header and a url to
                // load; the bill tiles below reuse it with other titles.
                Intent intent = new Intent(getActivity(), PolularScienceActivity.class);
                intent.putExtra("title", "科普驿站");
                intent.putExtra("url", "http://www.kepu.gov.cn/www");
                startActivity(intent);
                break;


            case R.id.rl_water:
                Intent intent5 = new Intent(getActivity(), PolularScienceActivity.class);
                intent5.putExtra("title", "水费");
                // The five bill cases pass the same url text and differ only in title, so changing
                // the address means editing each case.
                intent5.putExtra("url", "https://auth.alipay.com/login/index.htm?goto=https%3A%2F%2Fzht.alipay.com%2Fasset%2FbankList.htm ");
                startActivity(intent5);
                break;

            case R.id.rl_electricity_fees:
                Intent intent6 = new Intent(getActivity(), PolularScienceActivity.class);
                intent6.putExtra("title", "电费");
                intent6.putExtra("url", "https://auth.alipay.com/login/index.htm?goto=https%3A%2F%2Fzht.alipay.com%2Fasset%2FbankList.htm ");
                startActivity(intent6);
                break;

            case R.id.rl_heating_costs:
                Intent intent7 = new Intent(getActivity(), PolularScienceActivity.class);
                intent7.putExtra("title", "暖气费");
                intent7.putExtra("url", "https://auth.alipay.com/login/index.htm?goto=https%3A%2F%2Fzht.alipay.com%2Fasset%2FbankList.htm ");
                startActivity(intent7);
                break;

            case R.id.rl_gas_fee:
                Intent intent8 = new Intent(getActivity(), PolularScienceActivity.class);
                intent8.putExtra("title", "燃气费");
                intent8.putExtra("url", "https://auth.alipay.com/login/index.htm?goto=https%3A%2F%2Fzht.alipay.com%2Fasset%2FbankList.htm ");
                startActivity(intent8);
                break;


            case R.id.rl_phone:
                Intent intent9 = new Intent(getActivity(), PolularScienceActivity.class);
                intent9.putExtra("title", "手机费");
                intent9.putExtra("url", "https://auth.alipay.com/login/index.htm?goto=https%3A%2F%2Fzht.alipay.com%2Fasset%2FbankList.htm ");
                startActivity(intent9);
                break;

            default:
                break;
        }
    }
}
