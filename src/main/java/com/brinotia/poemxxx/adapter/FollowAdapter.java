/*
 * Shows a list of users, one row per FollowFP, in an item_follow_poet layout with name,
 * nationality, region, sex and a head image. getView recycles rows through a ViewHolder kept in
 * the view tag, then hands each item to initData. initData formats the labels and loads the image
 * through Glide. update replaces the list reference and triggers a redraw, and a null list gives
 * zero rows.
 */
package com.brinotia.poemxxx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.component.transform.RoundedCornersTransformation;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.FollowFP;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FollowAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<FollowFP> poetList;
    public FollowAdapter(Context context, List<FollowFP> poetList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.poetList = poetList;
    }

    /**
     * The new list replaces the old reference directly, so the caller must not pass a list it will
     * later mutate without notifying again.
     */
    public void update(List<FollowFP> poetList) {
        this.poetList = poetList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return poetList == null ? 0 : poetList.size();
    }

    public Object getItem(int position) {
        return poetList == null ? null : poetList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_follow_poet, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initData(poetList.get(position), holder);
        return convertView;
    }

    /**
     * Looks up the five child views once, when a row is first inflated, so recycled rows avoid
     * repeated findViewById calls.
     */
    class ViewHolder {
        TextView tvPoetName;
        TextView tvProvinceCity;
        TextView tvPoetSex;
        TextView tvCountry;
        ImageView ivPoetHead;
        ViewHolder(View view) {
            tvProvinceCity = (TextView) view.findViewById(R.id.tv_province_city);
            tvCountry = (TextView) view.findViewById(R.id.tv_country);
            tvPoetSex = (TextView) view.findViewById(R.id.tv_poet_sex);
            tvPoetName = (TextView) view.findViewById(R.id.tv_poet_name);
            ivPoetHead = (ImageView) view.findViewById(R.id.iv_poet_head);
        }
    }

    private void initData(FollowFP poet, ViewHolder holder) {
        holder.tvPoetName.setText(poet.getName());
        // A null or empty country shows as "未知" (unknown) after the "国籍：" (nationality) prefix.
        holder.tvCountry.setText("国籍：" + (TextUtils.isEmpty(poet.getCountry()) ? "未知" : poet.getCountry()));
        // Province and city are joined with a space exactly as returned, with no empty check,
        // unlike the country line above.
        holder.tvProvinceCity.setText("地区：" + poet.getProvince() + " " + poet.getCity());
        String sex = "未知";
        // Sex code "1" becomes "男" (male) and "2" becomes "女" (female); any other value keeps
        // "未知". The equals call is made on getSex()'s result, so that value must not be null.
        if (poet.getSex().equals("1")) {
            sex = "男";
        } else if (poet.getSex().equals("2")) {
            sex = "女";
        }
        holder.tvPoetSex.setText("性别：" + sex);
        // Glide binds the load to the adapter's context and applies a RoundedCornersTransformation
        // built with 5 and 0. Loading into the recycled ImageView replaces whatever image a
        // previous row put there.
        Glide.with(context).load(poet.getWeiXinHeadImgUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0))).into(holder.ivPoetHead);
    }
}
