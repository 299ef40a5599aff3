/*
 * Shows a HomeDataVP as one list row holding an auto-scrolling banner. Each page shows one image
 * from stringList, and tapping a page opens an in-app web page for the id at the same index in
 * stringsUrl. onBindViewHolder sets up the pager's dot hint, its adapter and its click handling.
 * BannerAdapter builds each page's view on request.
 */
package com.fenravan.an.stocks.multi;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.web.WebActivitys;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeDataVPViewBinder extends ItemViewBinder<HomeDataVP, HomeDataVPViewBinder.TextHolder> {
    @Override
    @NonNull
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.hone_vp_item, parent, false);
        return new TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, final @NonNull HomeDataVP homeDataVP) {
        final List<String> stringList = homeDataVP.stringList;

        // The dot hint under the pager marks the current page in yellow and the other pages in
        // white.
        holder.ultra_viewpager.setHintView(new ColorPointHintView(MyApplication.getAppContext(), Color.YELLOW, Color.WHITE));
        holder.ultra_viewpager.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                Toast.makeText(MyApplication.getAppContext(), "Item " + position + " clicked", Toast.LENGTH_SHORT).show();
            }
        });
        // Each bind gives the pager a new adapter over the item's own stringList, so the page
        // count follows that list's size.
        holder.ultra_viewpager.setAdapter(new BannerAdapter(stringList));

        // The position passed in is the tapped page's index, and it picks the matching id from
        // stringsUrl. stringsUrl therefore needs at least as many entries as stringList, or get
        // throws IndexOutOfBoundsException. For example, three images and two ids fail when the
        // third page is tapped.
        holder.ultra_viewpager.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                MyApplication.getAppContext()
                        .startActivity(new Intent(MyApplication.getAppContext(), WebActivitys.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("baseUrl"," http://203.0.113.10/index.php?c=Interface&a=news&id="+homeDataVP.stringsUrl.get(position))
                        .putExtra("titleString","资讯文章"));
            }
        });
    }

    /**
     * Builds each banner page's view from the image location at that position in the list it was
     * given.
     */
    class BannerAdapter extends StaticPagerAdapter {
        List<String> strings = null;
        public BannerAdapter(List<String> strings) {
            this.strings = strings;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new ImageView fills the page and is center-cropped, so images of any aspect ratio
            // cover the whole banner without distortion.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MyApplication.getAppContext()).load(strings.get(position)).into(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            // The pager asks for this many pages; a null list here throws NullPointerException.
            return strings.size();
        }
    }

    /**
     * Keeps a reference to the RollPagerView found in the inflated banner row.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        RollPagerView ultra_viewpager;
        TextHolder(@NonNull View itemView) {
            super(itemView);
            ultra_viewpager = itemView.findViewById(R.id.ultra_viewpager);
        }
    }
}
