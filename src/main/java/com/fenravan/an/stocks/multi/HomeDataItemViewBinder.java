/*
 * Turns each HomeDdataItem into one row of a multitype list, showing its title, time text and
 * image, and opening an in-app web page when the row is tapped. MultiType calls onCreateViewHolder
 * to inflate the row, then onBindViewHolder for each item shown in it.
 */
package com.fenravan.an.stocks.multi;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.web.WebActivitys;

import me.drakeet.multitype.ItemViewBinder;

public class HomeDataItemViewBinder extends ItemViewBinder<HomeDdataItem, HomeDataItemViewBinder.TextHolder> {

  @Override
  @NonNull
  protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds it
    // to the parent itself.
    View root = inflater.inflate(R.layout.hone_list_item, parent, false);
    return new TextHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull TextHolder holder, final @NonNull HomeDdataItem homeDdataItem) {
    holder.title.setText(homeDdataItem.title);
    holder.times.setText(homeDdataItem.times);
    // Glide loads the image location held in images into the row's ImageView, using the
    // application context rather than an Activity.
    Glide.with(MyApplication.getAppContext()).load(homeDdataItem.images).into(holder.images);
    // The listener is set again on each bind, so a recycled row always opens the item bound to it
    // last.
    holder.lines.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starting an Activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no Activity task to join; the item's url is appended as the id parameter of the
        // page address.
        MyApplication.getAppContext()
                .startActivity(new Intent(MyApplication.getAppContext(), WebActivitys.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("baseUrl"," http://203.0.113.10/index.php?c=Interface&a=news&id="+homeDdataItem.url)
                 .putExtra("titleString","资讯文章"));
      }
    });
  }

  /**
   * Caches the four child views once per inflated row, so binding does not repeat findViewById.
   */
  static class TextHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView times;
    ImageView images;
    LinearLayout lines;
    TextHolder(@NonNull View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.text_title);
      times = itemView.findViewById(R.id.text_times);
      images = itemView.findViewById(R.id.image_title);
      lines = itemView.findViewById(R.id.lines);

    }
  }
}
