/*
 * Lists the messages saved in preferences under "messgeList". initView sets up a one-column
 * vertical grid. initData parses the stored JSON with Gson into a MessgeBean, copies each item
 * into the adapter's Items, and shows them through a MultiTypeAdapter that renders MessgeDataItem
 * entries with MessgeDataItemBind.
 */
package com.fenravan.an.stocks.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.bean.MessgeBean;
import com.fenravan.an.stocks.multi.MessgeDataItem;
import com.fenravan.an.stocks.multi.MessgeDataItemBind;
import com.fenravan.an.stocks.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessgeActivity extends BaseActivity {
    private RecyclerView recyclerView = null;

    @Override
    public void initView() {
        MyApplication.getInstance().addActivity(this);
        recyclerView = findViewById(R.id.messge_rec);
        // A single span makes the grid behave as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messge;
    }

    @Override
    public void initData() {
        String messgeJson = MyApplication.getPrefs().getString("messgeList", "");
        // With no stored JSON the adapter is never set, so the list stays empty.
        if (!TextUtils.isEmpty(messgeJson)) {
            Gson parser = new Gson();
            MessgeBean messgeBean = parser.fromJson(messgeJson, MessgeBean.class);
            List<MessgeDataItem> messgeDataItems = messgeBean.getMessgeDataItems();
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            // The item class must be registered before items are set, or MultiTypeAdapter has no
            // binder for them.
            adapter.register(MessgeDataItem.class, new MessgeDataItemBind());
            recyclerView.setAdapter(adapter);
            Items items = new Items();
            for (int i = 0; i < messgeDataItems.size(); i++) {
                MessgeDataItem messgeDataItem = messgeDataItems.get(i);
                // Each entry is rebuilt from its title, content, images and URL getters rather
                // than added as parsed.
                items.add(new MessgeDataItem(messgeDataItem.getStringTitle(),
                        messgeDataItem.getStringContent(),
                        messgeDataItem.getStringImages(),
                        messgeDataItem.getStringUrl()
                ));
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }
}
