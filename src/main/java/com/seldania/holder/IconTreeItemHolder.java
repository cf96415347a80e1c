/*
 * Renders one organization-tree node as an indented name, with a +/- marker shown only on nodes
 * that have children. Tapping a node posts its organization value as a sticky EventBus event, so a
 * subscriber registered later still receives the latest selection.
 */
package com.seldania.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.OrganizationTreeBean;
import com.unnamed.b.atv.model.TreeNode;

import org.greenrobot.eventbus.EventBus;

/**
 * 组织结构树的节点：组织名称和展开标记，点击时把该组织发给地图页
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<OrganizationTreeBean> {

    private TextView tv_arrow;

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, OrganizationTreeBean value) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_icon_tree_item, null, false);
        // 按层级缩进
        float density = context.getResources().getDisplayMetrics().density;
        // Indent is 20dp per level below the first; e.g. level 3 at density 2.0 gives 20*2*2 =
        // 80px of left padding.
        view.setPadding((int) (20 * density * (node.getLevel() - 1)), 0, 0, 0);
        TextView tv_node_name = (TextView) view.findViewById(R.id.tv_node_name);
        tv_node_name.setText(value.getOrganization_name());
        tv_arrow = (TextView) view.findViewById(R.id.tv_arrow);
        // Leaves keep the marker's space but hide it, so names stay aligned.
        tv_arrow.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
        node.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                EventBus.getDefault().postSticky(value);
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Shows - when the node is expanded and + when collapsed.
        tv_arrow.setText(active ? "-" : "+");
    }
}
