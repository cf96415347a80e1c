/*
 * Browses an organisation tree: the main list shows the current node's sub-organisations and
 * members, and a horizontal breadcrumb list above it records the path from the root entry.
 * initData_np loads the top-level organisations and rebuilds the list adapter, while initData(id)
 * loads one organisation's children into the same list. Clicking an organisation pushes a
 * breadcrumb and descends, and clicking a member opens PersonalActivity. Clicking a breadcrumb
 * reloads that level and trims the path after it. branchList and list are shared state that the
 * two adapters display directly.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.PersonalActivity;
import com.seldania.adapter.BranchAdapter;
import com.seldania.adapter.DocumentAdapter;
import com.seldania.adapter.OnBranchClickListener;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.BranchBean;
import com.seldania.bean.ListBean;
import com.seldania.bean.Listitem;
import com.seldania.bean.NoPeopleList;
import com.seldania.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFragment extends BaseFragment implements OnItemClickListener, OnBranchClickListener {

    RecyclerView document_list, branch_list;
    DocumentAdapter documentAdapter;
    BranchAdapter branchAdapter;
    /**
     * Breadcrumb path: index 0 is the root entry added in init, and each later entry holds the id
     * of an organisation that was clicked.
     */
    List<BranchBean> branchList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Rows for documentAdapter; type 0 marks an organisation and type 1 a member, as built by the
     * two load methods and read by onItemClick.
     */
    List<Listitem> list = new ArrayList<>();
    LayoutAnimationController layoutAnimation;
    FrameLayout fargment_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        init(view);
        // init runs first because the load callback needs document_list and the root breadcrumb.
        initData_np();
        return view;
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onItemClick(View v) {
        // The tapped view is mapped to its index in list, and that index picks the Listitem.
        int pos = document_list.getChildLayoutPosition(v);
        document_list.setLayoutAnimation(layoutAnimation);
        if (list.get(pos).getType() == 0) {
            //层级结构加一层
            branchList.add(new BranchBean(" >" + list.get(pos).getName(), list.get(pos).getId()));
            branchAdapter.notifyDataSetChanged();
            document_list.scheduleLayoutAnimation();
            // initData clears list at once, so the animation scheduled above plays over the rows
            // as they reload.
            initData(list.get(pos).getId());
        } else {
            Intent intent = new Intent(getContext(), PersonalActivity.class);
            // For a member row, the Listitem id is passed on as partyMember_id.
            intent.putExtra("partyMember_id", list.get(pos).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onBranchClick(View v) {
        int pos = branch_list.getChildLayoutPosition(v);
        // The root entry's id is not sent; initData_np fetches the top level instead.
        if (pos == 0) {
            //首页
            initData_np();
        } else {
            initData(branchList.get(pos).getId());
        }

        // drop the path entries after the clicked one
        while (branchList.size() - 1 != pos) {
            branchList.remove(branchList.size() - 1);
        }
        branchAdapter.notifyDataSetChanged();
    }

    private void init(View view) {
        fargment_view = (FrameLayout) view.findViewById(R.id.fragment_view);
        document_list = (RecyclerView) view.findViewById(R.id.document_list);
        branch_list = (RecyclerView) view.findViewById(R.id.branch_list);
        // A new list instance is made here; initData_np builds a new adapter over it when the
        // first response arrives.
        list = new ArrayList<>();
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        // branchList is a field, so it is cleared before the root is added; otherwise a recreated
        // view would keep the old path.
        branchList.clear();
        branchList.add(new BranchBean("首页", "0"));
        branchAdapter = new BranchAdapter(branchList, getContext(), this);
        // The breadcrumbs scroll horizontally with the project's MyLinearLayoutManager.
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        branch_list.setAdapter(branchAdapter);
        branch_list.setLayoutManager(myLinearLayoutManager);

    }

    public void initData_np() {
        list.clear();
        // Old rows are cleared and shown as gone while loading; the null check covers the first
        // load, before any adapter exists.
        if (documentAdapter != null) documentAdapter.notifyDataSetChanged();
        OkGo.<String>post("https://party.example//api/OrganizationStructures/noPersonLlist").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int code = jsonObject1.getInt("code");
                            if (code == 1005) {
                                // Here the whole response object, not just data, is parsed into
                                // NoPeopleList.
                                NoPeopleList noPeopleList = gson.fromJson(jsonObject1.toString(), NoPeopleList.class);
                                for (int i = 0; i < noPeopleList.getData().size(); i++) {
                                    // Organisation rows get the literal string "null" as their
                                    // picture and type 0.
                                    Listitem listitem = new Listitem("null", noPeopleList.getData().get(i).getOrganization_name(), 0 , noPeopleList.getData().get(i).getId());
                                    list.add(listitem);
                                }
                                // The adapter is recreated on each top-level load. initData only
                                // notifies it, which works because initData is reached only
                                // through rows or breadcrumbs that exist after a top-level load.
                                documentAdapter = new DocumentAdapter(list, getContext(), DocumentFragment.this);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
                                document_list.setLayoutAnimation(layoutAnimationController);
                                document_list.setLayoutManager(linearLayoutManager);
                                document_list.setAdapter(documentAdapter);
                            } else {
                                // Any code other than 1005 shows the server's msg as a long toast
                                // and leaves the list empty.
                                Toast.makeText(getActivity(), jsonObject1.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData(String id) {
        list.clear();
        if (documentAdapter != null) documentAdapter.notifyDataSetChanged();
        OkGo.<String>post("https://party.example//api/organizationstructures/list").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("organization_id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int code = jsonObject1.getInt("code");
                            if (code == 1005) {
                                // For this endpoint data is an object holding the organization and
                                // partyMembers arrays.
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                ListBean listBean = gson.fromJson(jsonObject2.toString(), ListBean.class);
                                // Sub-organisations are added first, so they appear above the
                                // members.
                                for (int i = 0; i < listBean.getOrganization().size(); i++) {
                                    Listitem listitem = new Listitem("null", listBean.getOrganization().get(i).getOrganization_name(), 0, listBean.getOrganization().get(i).getId());
                                    list.add(listitem);
                                }
                                for(int i=0;i<listBean.getPartyMembers().size();i++){
                                    // Members without a user object are skipped, since the row
                                    // name comes from getUser().getUser_name().
                                    if(listBean.getPartyMembers().get(i).getUser()!=null) {
                                        Listitem listitem = new Listitem(listBean.getPartyMembers().get(i).getParty_picture(), listBean.getPartyMembers().get(i).getUser().getUser_name(), 1, listBean.getPartyMembers().get(i).getId());
                                        list.add(listitem);
                                    }
                                }
                                // The existing adapter holds this same list, so a notify is enough
                                // here.
                                documentAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), jsonObject1.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // On a parse failure, rows added before the error stay in the list but
                            // the adapter is not notified.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
