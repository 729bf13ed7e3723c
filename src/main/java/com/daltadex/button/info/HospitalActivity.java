/*
 * Lists hospitals built from a string-array resource and lets the user copy an address through a
 * long-press context menu. findViews creates the row list and the adapter and registers the list
 * view for context menus. initData fills the rows and then attaches the adapter and the item
 * listener. The context-menu handler finds its row in hospitals by list position.
 */
package com.daltadex.button.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalActivity extends DaltadexActivity {
    private View statusBarPadding;
    private ListView hospitalListView = null;
    /**
     * One map per row, in resource order. onContextItemSelected indexes it by list position, so
     * rows and map entries must stay in the same order.
     */
    List<Map<String, Object>> hospitals = null;
    HospitalListAdapter hospitalAdapter;
    ImageView phoneButton;
    ClipboardManager clipboard;
    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_hospital);
    }

    @Override
    protected void findViews() {
        hospitals = new ArrayList<>();
        hospitalAdapter = new HospitalListAdapter(this, HospitalActivity.this);
        statusBarPadding = findViewById(R.id.status_bar_padding);
        hospitalListView = (ListView)(findViewById(R.id.hospital_listview));
        phoneButton = (ImageView)findViewById(R.id.hospital_phone);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        registerForContextMenu(hospitalListView);
    }

    @Override
    protected void initData() {
        MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
        // Each entry must hold at least four comma-separated fields, which go into name, addr,
        // time and tel in that order. For example "W,X,Y,Z" gives name W and tel Z. Fields after
        // the fourth are dropped, and an entry with fewer than four fields throws.
        String[] hospitalsNames =  getResources().getStringArray(R.array.beijing_city);
        for (int i = 0;i < hospitalsNames.length;i++) {
            Map<String, Object> map = new HashMap<>();
            String[] cityNames = hospitalsNames[i].split(",");
            // Drawable resource ids are stored next to the text so that each row map carries
            // everything shown in that row.
            map.put("img_log", R.drawable.image_hospital_logo);
            map.put("name", cityNames[0]);
            map.put("addr", cityNames[1]);
            map.put("time", cityNames[2]);
            map.put("tel", cityNames[3]);
            map.put("phone_img", R.drawable.btn_hospital_phone);
            hospitals.add(map);
        }
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.setOnItemClickListener(new HospitalItemClickListener(this));
    }

    @Override
    protected void bindListeners() {

    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // Copies the text between the first and second full-width colon '：' of the address. For
        // example "A：B" copies "B". The address must contain that colon, or indexing [1] throws.
        // The item id is not checked.
        ClipData clip = ClipData.newPlainText("text", hospitals.get(menuInfo.position).get("addr").toString().split("：")[1]);
        clipboard.setPrimaryClip(clip);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int group = 0;
        int id =  1;
        int order = Menu.NONE;
        // Adds one entry, id 1, to the menu for every row.
        menu.add(group, id, order, R.string.copy_addr);
    }
    public void onHomebackClick(View v) {
        this.finish();
    }
}
