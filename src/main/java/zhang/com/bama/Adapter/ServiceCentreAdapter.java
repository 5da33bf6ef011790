/*
 * Backs an expandable list in which each ServiceCentreBean.Problem is one group row showing its
 * title, with a single child row showing its content. setBeans only stores the list reference.
 * Until it is set, there are zero groups, and the group and child views each inflate their own
 * layout and keep their TextView in the view's tag.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.ServiceCentreBean;

/**
 * Questions of the service centre as groups, each with its answer as the one child row.
 */
public class ServiceCentreAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ServiceCentreBean.Problem> beans;

    public ServiceCentreAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<ServiceCentreBean.Problem> beans) {
        this.beans = beans;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the methods below that index beans without a null
        // check are only reached once a list is set.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child. getChild and getChildView both read the group's bean
        // and ignore childPosition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after setBeans the
        // same id can name a different problem.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SaveView saveView;
        if (convertView == null) {
            saveView = new SaveView();
            convertView = LayoutInflater.from(context).inflate(R.layout.service_centre_group, null);
            saveView.biaoti = (TextView) convertView.findViewById(R.id.biaoti_service);
            convertView.setTag(saveView);
        } else {
            saveView = (SaveView) convertView.getTag();
        }
        // Text is set on every bind because a recycled row may still show another group's title.
        saveView.biaoti.setText(beans.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SaveView saveView;
        if (convertView == null) {
            saveView = new SaveView();
            convertView = LayoutInflater.from(context).inflate(R.layout.service_centre_child, null);
            saveView.neirong = (TextView) convertView.findViewById(R.id.neirong_service);
            convertView.setTag(saveView);
        } else {
            saveView = (SaveView) convertView.getTag();
        }
        saveView.neirong.setText(beans.get(groupPosition).getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as not selectable, so the list fires no child click for the
        // answer rows.
        return false;
    }
}
