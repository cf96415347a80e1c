/*
 * Checks MedicalInsuranceActivity, which takes a category number in the state extra and sets its
 * title from it. It then loads the office, the office's average rating and the sub-category tabs.
 * The current first and second tag ids and names are passed on to the enclosure, consulting,
 * reservation and evaluation screens. Every test logs in as user 1 first.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.seldania.R;
import com.seldania.activity.EnclosureDownLoadActivity;
import com.seldania.activity.MedicalInsuranceActivity;
import com.seldania.activity.MyConsultActivity;
import com.seldania.activity.ReservationServiceActivity;
import com.seldania.activity.ServiceEvaluateActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;
import com.seldania.view.StarBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 服务分类页（政务页的医疗保险等格子，state 1~6）
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCategoryTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void showsOfficeRatingAndSubCategoriesAndOpensTheFourEntriesWithTheTags() {
        MedicalInsuranceActivity a = Robolectric.buildActivity(MedicalInsuranceActivity.class,
                new Intent().putExtra("state", 2)).setup().get();
        assertEquals("医疗保险", Views.text(a, R.id.text_title));
        // Office data arrives asynchronously, so the rating and tabs are read only after the name
        // has appeared.
        Wait.until("办事机构", () -> "北城街道医疗保险服务窗口".equals(Views.text(a, R.id.tv_name)));
        // 两条评价 5 分和 4 分
        assertEquals("4.5", Views.text(a, R.id.tv_synthesis_numb));
        // The StarBar shows the same average as the text, (5 + 4) / 2 = 4.5, and tv_service_numb
        // counts the 2 ratings.
        assertEquals(4.5f, ((StarBar) a.findViewById(R.id.starBar)).getStarMark(), 0.001);
        assertEquals("2", Views.text(a, R.id.tv_service_numb));
        TabLayout tabs = a.findViewById(R.id.tablayout);
        // There is one tab per sub-category, and the first tab's service type is shown on load.
        assertEquals(2, tabs.getTabCount());
        Wait.until("第一个二级分类", () -> "医保参保登记".equals(Views.text(a, R.id.tv_service_type)));

        tabs.getTabAt(1).select();
        // Selecting the second tab replaces the service type and hotline with that sub-category's.
        Wait.until("第二个二级分类", () -> "门诊报销".equals(Views.text(a, R.id.tv_service_type)));
        assertEquals("0351-5201002", Views.text(a, R.id.tv_hotline));

        a.findViewById(R.id.img_enclosure).performClick();
        // Each entry passes the selected tab's ids: second tag 4 for the second sub-category, with
        // first tag 2, matching the state extra here.
        assertEquals("4", Wait.started(EnclosureDownLoadActivity.class).getStringExtra("second_tags_id"));
        a.findViewById(R.id.ll_online_consulting).performClick();
        Intent consult = Wait.started(MyConsultActivity.class);
        assertEquals("2", consult.getStringExtra("first_tags_id"));
        assertEquals("4", consult.getStringExtra("second_tags_id"));
        assertEquals("门诊报销", consult.getStringExtra("second_tags_name"));
        a.findViewById(R.id.ll_reservation_service).performClick();
        assertEquals("门诊报销", Wait.started(ReservationServiceActivity.class).getStringExtra("second_tags_name"));
        a.findViewById(R.id.tv_service_evaluation).performClick();
        Intent rate = Wait.started(ServiceEvaluateActivity.class);
        assertEquals("2", rate.getStringExtra("first_tags_id"));
        assertEquals("4", rate.getStringExtra("second_tags_id"));
    }

    @Test
    public void categoryWithoutRatingsShowsFullMarks() {
        MedicalInsuranceActivity a = Robolectric.buildActivity(MedicalInsuranceActivity.class,
                new Intent().putExtra("state", 6)).setup().get();
        assertEquals("武装", Views.text(a, R.id.text_title));
        Wait.until("办事机构", () -> "北城街道武装部".equals(Views.text(a, R.id.tv_name)));
        // With no ratings the score shows 5.0 rather than an average, and the count is 0.
        assertEquals("5.0", Views.text(a, R.id.tv_synthesis_numb));
        assertEquals("0", Views.text(a, R.id.tv_service_numb));
    }
}
