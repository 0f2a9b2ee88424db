/*
 * Lists earning tasks, with each row showing a task's title and text beside one fixed icon. The
 * inflater is taken once from the constructor's context. The tasks field is set only through
 * setTasks, which must run before the list asks for its count, since getCount reads the list's
 * size.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.IntegralTask;

import java.util.List;

public class IntegralTaskAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IntegralTask> tasks;

    public IntegralTaskAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list and requests a rebind of every row.
     */
    public void setTasks(List<IntegralTask> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaskHolder taskHolder;
        if (view == null) {
            taskHolder = new TaskHolder();
            view = inflater.inflate(R.layout.item_home_integral_earn_renwu, null);
            taskHolder.title = (TextView) view.findViewById(R.id.tv_integral_activity_titil);
            taskHolder.text = (TextView) view.findViewById(R.id.tv_integral_activity_text);
            taskHolder.icon = (ImageView) view.findViewById(R.id.iv_home_intergral_earn_mr_1);
            view.setTag(taskHolder);
        } else {
            taskHolder = (TaskHolder) view.getTag();
        }
        // Title and text go through toString, so both must be non-null. The icon is the same image
        // for every task.
        taskHolder.title.setText(tasks.get(i).getTitle().toString());
        taskHolder.text.setText(tasks.get(i).getText().toString());
        taskHolder.icon.setImageResource(R.mipmap.jfjl_mrjf);
        return view;
    }

    class TaskHolder {
        TextView title;
        TextView text;
        ImageView icon;
    }
}
