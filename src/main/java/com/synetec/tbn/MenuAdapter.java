/*
 * Builds the list in MainAct's navigation drawer. Position 0 is the member row, and its layout is
 * chosen from the isLogin preference each time the row is laid out. Positions from 1 on map to
 * R.array.menus entries by subtracting one. Every tap closes the drawer first, then opens a
 * fragment, a web page or another activity. Logging out clears the stored member fields before it
 * asks MainAct to reload the menu.
 */
package com.synetec.tbn;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.ui.login.EnterNickNameAct;
import com.synetec.tbn.ui.login.LoginAct;
import com.synetec.tbn.ui.main.traffic.TrafficInfoFragment;
import com.synetec.tbn.ui.recording.RecordingListAct;
import com.synetec.tbn.utils.SharedUtil;

/**
 * The drawer's rows: the member row first (log-in, or the nickname with modify and log-out), then
 * one row per R.array.menus entry: real-time traffic, traffic news and the recordings list.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for the member row in each login state, and for an ordinary menu row.
     */
    private static final int TYPE_LOGGED_OUT = 0, TYPE_LOGGED_IN = 1, TYPE_MENU = 2;

    private final MainAct mainAct;
    private final String[] menus;

    public MenuAdapter(MainAct mainAct) {
        this.mainAct = mainAct;
        // The menu titles, read once; their count plus one gives the item count.
        this.menus = mainAct.getResources().getStringArray(R.array.menus);
    }

    @Override
    public int getItemViewType(int position) {
        if (position > 0) return TYPE_MENU;
        // The member row follows the login state, but its layout changes only when the row is
        // bound again.
        return SharedUtil.getPreferencesBool(mainAct, "isLogin", false) ? TYPE_LOGGED_IN : TYPE_LOGGED_OUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_LOGGED_OUT inflates menu_login_view with its join button; TYPE_LOGGED_IN inflates
        // menu_logout with the nickname, modify and log-out controls.
        int layout = viewType == TYPE_LOGGED_OUT ? R.layout.menu_login_view
                : viewType == TYPE_LOGGED_IN ? R.layout.menu_logout : R.layout.menu_menu_list;
        View view = LayoutInflater.from(mainAct).inflate(layout, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass holds the view, and each row
        // looks up its children in onBindViewHolder.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (holder.getItemViewType()) {
            case TYPE_LOGGED_OUT:
                view.findViewById(R.id.menu_joinus_btn).setOnClickListener(v -> {
                    closeDrawer();
                    mainAct.startActivity(new Intent(mainAct, LoginAct.class));
                });
                break;
            case TYPE_LOGGED_IN:
                ((TextView) view.findViewById(R.id.textView)).setText(SharedUtil.getPreferences(mainAct, "nickName") + " 님");
                view.findViewById(R.id.menu_modify_button).setOnClickListener(v -> {
                    closeDrawer();
                    mainAct.startActivity(new Intent(mainAct, EnterNickNameAct.class).putExtra("view_type", 1));
                });
                view.findViewById(R.id.menu_logout_button).setOnClickListener(v -> {
                    // isLogin is cleared and the member fields emptied before reloadMenu, so
                    // getItemViewType yields TYPE_LOGGED_OUT when the list is laid out again.
                    SharedUtil.savePreferencesBool(mainAct, "isLogin", false);
                    for (String key : new String[]{"memberId", "nickName", "sns", "sync"}) {
                        SharedUtil.savePreferences(mainAct, key, "");
                    }
                    mainAct.reloadMenu();
                });
                break;
            default:
                // Row 1 shows menus[0]: with three titles, rows 1 to 3 map to indexes 0 to 2.
                int menu = position - 1;
                ((TextView) view.findViewById(R.id.textView)).setText(menus[menu]);
                // The lambda captures menu, so each row keeps its own index.
                view.setOnClickListener(v -> openMenu(menu));
        }
    }

    private void openMenu(int menu) {
        closeDrawer();
        if (menu == 0) {
            // Index 0 replaces whatever occupies R.id.fragment with a new traffic fragment.
            mainAct.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TrafficInfoFragment()).commit();
        } else if (menu == 1) {
            // Index 1 opens the news URL, titled with its own menu text.
            mainAct.moveWebPage(mainAct.getString(R.string.traffic_news_url), menus[menu]);
        } else {
            // Every other index, which with three titles means only 2, opens the recordings list.
            mainAct.startActivity(new Intent(mainAct, RecordingListAct.class));
        }
    }

    private void closeDrawer() {
        // The drawer is anchored at the start edge.
        mainAct.getDrawerLayout().closeDrawer(GravityCompat.START);
    }

    @Override
    public int getItemCount() {
        // One extra row for the member row at position 0.
        return menus.length + 1;
    }
}
