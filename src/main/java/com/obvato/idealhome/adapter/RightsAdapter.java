/*
 * Shows a list of ad entries as image-only rows, loading each entry's image from its adImage value
 * through ImageLoader. Rows are reused through RightsHolder. The image request is issued on every
 * bind, so a recycled row gets the image for its new position.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.AdBean;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

public class RightsAdapter extends BaseAdapter {
    private Context context;
    private List<AdBean> rights;

    public RightsAdapter(Context context, List<AdBean> rights) {
        this.context = context;
        this.rights = rights;
    }

    @Override
    public int getCount() {
        return rights.size();
    }

    @Override
    public Object getItem(int position) {
        return rights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RightsHolder rightsHolder;
        AdBean adBean = rights.get(position);
        if (convertView == null) {
            rightsHolder = new RightsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rights, null);
            rightsHolder.image = (ImageView) convertView.findViewById(R.id.rights_img);
            convertView.setTag(rightsHolder);
        } else {
            rightsHolder = (RightsHolder) convertView.getTag();
        }
        // Both resource arguments are the same place_holder_image, so whichever case the loader
        // uses each one for, it shows that same picture.
        ImageLoader.loadImageWithPlaceholders(context, adBean.getAdImage(),
                rightsHolder.image, R.mipmap.place_holder_image, R.mipmap.place_holder_image);
        return convertView;
    }

    private class RightsHolder {
        private ImageView image;
    }
}
