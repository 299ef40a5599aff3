/*
 * Binds a TimeDataItem to a fixed row whose container opens FengxianActivity when tapped. Binding
 * only sets up view state and the listener.
 */
package com.fenravan.an.stocks.multi;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.FengxianActivity;

import me.drakeet.multitype.ItemViewBinder;

public class TimeDataItemBind extends ItemViewBinder<TimeDataItem, TimeDataItemBind.ViewHodler> {
  @NonNull
  @Override
  protected TimeDataItemBind.ViewHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.home_caopan_item, parent, false);
    return new TimeDataItemBind.ViewHodler(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHodler holder, @NonNull TimeDataItem timeDataItem) {
    // Putting the text view into the selected state is what lets a TextView run marquee scrolling,
    // if its layout sets that ellipsize mode.
    holder.caopan_text.setSelected(true);
    holder.rel_fengxian.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The launch uses the application context, so FLAG_ACTIVITY_NEW_TASK is required.
          MyApplication.getAppContext()
                  .startActivity(new Intent(MyApplication.getAppContext(), FengxianActivity.class)
                          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      }
    });
  }

  /**
   * Finds the text view and the clickable container once for each inflated row.
   */
  public class ViewHodler extends RecyclerView.ViewHolder {
    TextView caopan_text;
    LinearLayout rel_fengxian;
    public ViewHodler(View root_view) {
      super(root_view);
      caopan_text = root_view.findViewById(R.id.caopan_text);
      rel_fengxian = root_view.findViewById(R.id.rel_fengxian);
    }


  }
}
