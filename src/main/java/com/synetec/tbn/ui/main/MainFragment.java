/*
 * Shows the main screen: the current program's title, host, time range, frequency, cover image and
 * the region's text-message number and link. It also opens the menu drawer, settings and FM
 * frequency choice, and overlays a grid for picking another region. The host activity pushes data
 * in through updateUI, which calls setRegion, and through updateRecvIcon, which toggles the FM
 * receiving display. sms_tel and leftlink_Url are shared by updateUI, setRegion and the click
 * listener, so the last writer decides which number and link a tap uses. Region choice is saved
 * through TBN, after which the activity's dataProcess reloads the data.
 */
package com.synetec.tbn.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.TBN;
import com.synetec.tbn.api.model.Channel;
import com.synetec.tbn.api.model.Program;
import com.synetec.tbn.custom.dialog.PopupNotice;
import com.synetec.tbn.ui.WebFragment;
import com.synetec.tbn.ui.main.setting.SettingFragment;
import com.synetec.tbn.utils.SharedUtil;
import com.synetec.tbn.utils.TimeUtil;
import com.synetec.tbn.vo.WebVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {

    private Program mProgram;
    private MainAct mainAct;
    private Fragment fragment;
    private ImageView btTitleBg, ivReqAnim, ivRecv;
    private TextView btTitleTv, btStartAndTv, hzTv, mc, sendsms, freqTv;
    private LinearLayout viewFm;
    /**
     * Last frequency passed to updateRecvIcon, kept so updateUI can redraw the receiving state
     * without being given the frequency again.
     */
    private float currentFreq;
    /**
     * Region grid overlay currently inflated into mContentView, or null before the first open; it
     * is replaced on every open.
     */
    private View mRegionRecyclerView;
    private ImageButton leftlinkButton;
    private ImageButton mSelectRegionBtn;

    /**
     * Link opened by the link button; null until updateUI copies the channel's URL, and the button
     * stays hidden until setRegion has run.
     */
    private String leftlink_Url;
    // 지역별 채널(헤더표지) 이미지
    private int[] regionImages = {
            R.drawable.header_open_list02,
            R.drawable.header_open_list03,
            R.drawable.header_open_list04,
            R.drawable.header_open_list05,
            R.drawable.header_open_list06,
            R.drawable.header_open_list07,
            R.drawable.header_open_list08,
            R.drawable.header_open_list09,
            R.drawable.header_open_list10,
            R.drawable.header_open_list11,
            R.drawable.header_open_list12,
            R.drawable.header_open_list13,
            R.drawable.header_open_list14,
    };

    /**
     * Indexed in parallel with regionImages, leftlinkUrls and smsTels by position in
     * R.array.header_regions and R.array.regions_e. All four hold 13 entries, so those string
     * arrays must keep the same order and have no more than 13 entries, or lookups go out of
     * bounds.
     */
    private int[] regionHeaderImages = {
            R.drawable.header_logo02,
            R.drawable.header_logo03,
            R.drawable.header_logo04,
            R.drawable.header_logo05,
            R.drawable.header_logo06,
            R.drawable.header_logo07,
            R.drawable.header_logo08,
            R.drawable.header_logo09,
            R.drawable.header_logo10,
            R.drawable.header_logo11,
            R.drawable.header_logo12,
            R.drawable.header_logo13,
            R.drawable.header_logo14,

    };

    /**
     * Fallback links per region, read by header_regions index in setRegion only when the channel
     * supplied no URL.
     */
    private String[] leftlinkUrls = {
            "http://203.0.113.10:8080/busan/index.html",
            "http://203.0.113.10:8080/gwangju/index.html",
            "http://203.0.113.10:8080/daegu/index.html",
            "http://203.0.113.10:8080/daejun/index.html",
            "http://203.0.113.10:8080/incheon/index.html",
            "http://203.0.113.10:8080/gangwon/index.html",
            "http://203.0.113.10:8080/junbook/index.html",
            "http://203.0.113.10:8080/ulsan/index.html",
            "http://203.0.113.10:8080/kyungnam/index.html",
            "http://203.0.113.10:8080/kyungbook/index.html",
            "http://203.0.113.10:8080/jeju/index.html",
            "http://203.0.113.10:8080/chungbook/index.html",
            "http://203.0.113.10:8080/chungnam/index.html"
    };

    /**
     * Fallback message numbers per region, used the same way as leftlinkUrls when the channel
     * supplied no number.
     */
    private String[] smsTels = {
            "#0949", "#0973", "#1039", "#6001", "#5001", "#1059", "#1025", "#1041",
            "#9550", "#3456", "#1055", "#1033", "#0708",
    };

    /**
     * Starting message number; updateUI overwrites it with the channel's value before setRegion
     * runs.
     */
    private String sms_tel = "#9977";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainAct is assigned before init because the click listeners created there call methods
        // on it.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        mainAct = (MainAct) getActivity();
        init(rootView);
        fragment = this;
        return rootView;
    }

    /**
     * Sets the header logo and resolves the message number and link for a Korean region name from
     * header_regions. The channel values already set by updateUI win, the region arrays fill only
     * null or empty values, and the program's own number overrides both. For example, if the name
     * is at index 2 and the channel gave an empty number, sms_tel becomes smsTels[2], "#1039",
     * unless the program has a number of its own.
     */
    public void setRegion(String regionName) {
        int regionIndex = -1;
        String[] regions = getResources().getStringArray(R.array.header_regions);

        for (int i = 0; i < regions.length; i++) {
            if (regionName.equals(regions[i])) {
                regionIndex = i;
                break;
            }
        }

        // A name not in header_regions leaves regionIndex at -1, so the logo and fallbacks are
        // skipped but the program override and text update still happen.
        if (regionIndex >= 0) {
            mSelectRegionBtn.setImageResource(regionHeaderImages[regionIndex]);

            if (sms_tel ==null || sms_tel.equals("")){
                sms_tel = smsTels[regionIndex];
            }

            if (leftlink_Url ==null || leftlink_Url.equals("")){
                leftlink_Url = leftlinkUrls[regionIndex];
            }

        }

        if (mProgram != null) {
            if (mProgram.getSms() != null) {
                sms_tel = mProgram.getSms();
            } else {
                // With no program number, only these two host strings force the shared default
                // number; any other host keeps the channel or region value. getMc is assumed
                // non-null here.
                if (mProgram.getMc().equals("MC 아나운서") || mProgram.getMc().equals("MC 교통캐스터"))
                    sms_tel = "#9977";
            }
        }

        // The link button was hidden in init and is first shown here, once sms_tel and
        // leftlink_Url have been resolved.
        sendsms.setText("문자참여번호 : " + sms_tel);
        leftlinkButton.setVisibility(View.VISIBLE);
    }

    /**
     * mProgram : 프로그램 정보
     */
    public void updateUI(Program mProgram, Channel ch) {
        // A null program leaves the screen unchanged; otherwise ch must be non-null because its
        // frequency, number and URL are read.
        if (mProgram != null) {
            // Reapplies the receiving icon using the last stored frequency before the new
            // program's fields are shown.
            updateRecvIcon(currentFreq);
            this.mProgram = mProgram;
            btTitleTv.setText(this.mProgram.getTitle());
            mc.setText(this.mProgram.getMc());
            btStartAndTv.setText(TimeUtil.convertTimeToAmPm(this.mProgram.start_t, this.mProgram.end_t));
            Log.e("MF" ,"update UI : "+ch.getHz());
            hzTv.setText(ch.getHz());
            // The channel's number and URL are written before setRegion so that setRegion only
            // fills them when they are null or empty.
            sms_tel = ch.sms;
            leftlink_Url = ch.txturl;

            setRegion(this.mProgram.getRegion());
            // The same placeholder is used for loading, empty URL and failure, so the background
            // never stays blank while getInfo is fetched.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.program_bg)
                    .showImageForEmptyUri(R.drawable.program_bg)
                    .showImageOnFail(R.drawable.program_bg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(this.mProgram.getInfo(), btTitleBg, options);
        }
    }

    /**
     * Binds the views and listeners; must run before updateUI or setRegion, which use the fields
     * assigned here.
     */
    void init(View rootView) {
        ImageButton menuOpenBtn = rootView.findViewById(R.id.menu_open_btn);
        menuOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = ((MainAct) getActivity()).getDrawerLayout();
                // Toggles the drawer; the menu is reloaded only when opening, not when closing.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                    mainAct.reloadMenu();
                }
            }
        });

        ImageButton settingBtn = rootView.findViewById(R.id.setting_btn);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment, new SettingFragment())
                        .commit();
            }
        });

        btTitleTv = rootView.findViewById(R.id.b_title_tv);
        btStartAndTv = rootView.findViewById(R.id.b_start_end_time_tv);
        btTitleBg = rootView.findViewById(R.id.main_bg_image);
        hzTv = rootView.findViewById(R.id.main_hz_tv);
        hzTv.setVisibility(View.GONE);
        mc = rootView.findViewById(R.id.main_mc_tv);
        ivRecv = rootView.findViewById(R.id.ib_recv_ic);
        ivReqAnim = rootView.findViewById(R.id.ib_req);
        ivReqAnim.setVisibility(View.INVISIBLE);
        freqTv = rootView.findViewById(R.id.tv_freq);
        viewFm = rootView.findViewById(R.id.main_view_fm);
        viewFm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A deviceType of -1 shows a notice popup instead of the frequency chooser.
                if (TBN.shared(getContext()).deviceType() == -1){
                    new PopupNotice(getContext()).show();
                } else{
                    mainAct.freqChoiceAlert();
                }
            }
        });

        mSelectRegionBtn = rootView.findViewById(R.id.select_region_btn);
        // The region button, link button and message area share onClickListener, which tells them
        // apart by view identity.
        mSelectRegionBtn.setOnClickListener(onClickListener);

        mContentView = rootView.findViewById(R.id.content_view);

        leftlinkButton = rootView.findViewById(R.id.mid_menu4_btn);
        leftlinkButton.setOnClickListener(onClickListener);
        leftlinkButton.setVisibility(View.GONE);

        sendsms = rootView.findViewById(R.id.main_sms_area);
        sendsms.setOnClickListener(onClickListener);

        // The stored English region code sets the header logo at startup, before any program data
        // arrives.
        String region_e = TBN.shared(getContext()).getRegion().getRegionE();

        // An empty code matches no entry in regions_e, so the header keeps the image from the
        // layout. The index found here is used with regionHeaderImages, so regions_e must
        // follow its order.
        if (!region_e.equals("")) {
            String[] regionse = getResources().getStringArray(R.array.regions_e);
            for (int i = 0; i < regionse.length; i++) {
                if (region_e.equals(regionse[i])) {
                    mSelectRegionBtn.setImageResource(regionHeaderImages[i]);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the main container with a web page fragment and resets the activity's finishCount
     * to 0.
     */
    public void moveWebPage(String url, String title) {
        mainAct.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, WebFragment.newInstance(new WebVO(url, title)))
                .commit();
        mainAct.finishCount = 0;
    }
    /**
     * Stores freq and switches between the FM-on and FM-off displays by radio type. ivReqAnim's
     * drawable must be an AnimationDrawable, or the cast throws when FM is on.
     */
    public void updateRecvIcon(float freq) {
        currentFreq = freq;
        if (TBN.shared(getContext()).getRadioType() == TBN.RADIO_RECEIVING_FM) {
            ((AnimationDrawable) ivReqAnim.getDrawable()).start();
            freqTv.setText("FM " + freq);
            freqTv.setVisibility(View.VISIBLE);
            ivReqAnim.setVisibility(View.VISIBLE);
            ivRecv.setImageResource(R.drawable.fm_on_bg);
        } else {
            freqTv.setText("");
            freqTv.setVisibility(View.GONE);
            ivReqAnim.setVisibility(View.INVISIBLE);
            ivRecv.setImageResource(R.drawable.fm_off);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // 지역 선택 화면을 만드는 과정 시작

    private FrameLayout mContentView;

    /**
     * Every click on these three views is ignored while FM is being received, so the region, link
     * and message actions only work otherwise.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TBN.shared(getContext()).getRadioType() == TBN.RADIO_RECEIVING_FM){
                return;
            }
            if (v == mSelectRegionBtn) {
                // The button's selected state records whether the overlay is open, so a second tap
                // closes the grid instead of building another.
                if (!mSelectRegionBtn.isSelected()) {
                    SetUpRegionRecyclerView();
                    mSelectRegionBtn.setSelected(true);
                } else {
                    if (mRegionRecyclerView != null) {
                        mContentView.removeView(mRegionRecyclerView);
                        mContentView.setVisibility(View.INVISIBLE);
                        mSelectRegionBtn.setSelected(false);
                    }
                }
            } else if (v == leftlinkButton) {
                if (leftlink_Url != null) {
                    try {
                        // A failed launch, such as no app able to open the link, is caught and
                        // reported with a toast rather than crashing.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(leftlink_Url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "링크를 열 수 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (v == sendsms) {
                if (sms_tel != null) {
                    try {
                        // Opens a message composer addressed to sms_tel; if no app can handle it,
                        // the exception is caught and a toast is shown.
                        Uri smsUri = Uri.fromParts("smsto", sms_tel, null);
                        Intent messageIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                        startActivity(messageIntent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "문자를 보낼 수 있는 앱이 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Builds the region grid overlay afresh on each open: detaches any earlier grid, inflates a
     * new one into mContentView and fills a four-column grid with every region except the stored
     * one.
     */
    private void SetUpRegionRecyclerView() {
        // Detaching first keeps two grids from stacking in mContentView when the overlay is
        // reopened.
        if (mRegionRecyclerView != null && mRegionRecyclerView.getParent() != null) {
            ((ViewGroup) mRegionRecyclerView.getParent()).removeView(mRegionRecyclerView);
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRegionRecyclerView = inflater.inflate(R.layout.select_region, mContentView, false);
        mContentView.setVisibility(View.VISIBLE);

        mContentView.addView(mRegionRecyclerView);
        // Tapping outside the grid, on the container itself, closes the overlay and clears the
        // button's selected state, matching the region button's close path.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentView.removeView(mRegionRecyclerView);
                mContentView.setVisibility(View.INVISIBLE);
                mSelectRegionBtn.setSelected(false);
            }
        });

        RecyclerView recyclerView = mRegionRecyclerView.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 30, true));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this.getContext());
        adapter.setItems(new ArrayList<RegionItem>());
        String region_e = TBN.shared(getActivity()).getRegion().getRegionE();
        String[] regions = getResources().getStringArray(R.array.header_regions);
        String[] regionse = getResources().getStringArray(R.array.regions_e);
        List<RegionItem> items = new ArrayList<>();

        // 현재 지역을 제외한 지역 목록
        for (int i = 0; i < regionse.length; i++) {
            if (!regionse[i].equals(region_e)) {
                items.add(new RegionItem(regions[i], regionse[i], regionImages[i], regionHeaderImages[i]));
            }
        }

        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Adapter for the region grid; each cell shows the item's cover image and forwards taps to
     * onItemClick.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private List<RegionItem> items = new ArrayList<>();
        private Context context;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list by reference and does not notify the adapter, so it is called
         * before the adapter is attached.
         */
        public void setItems(List<RegionItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.region_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RegionItem item = items.get(position);
            holder.imageView.setImageResource(item.imageResId);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            /**
             * Item shown by this holder, reset by bind on each rebind so a tap acts on the current
             * item rather than the one the holder was first created for.
             */
            private RegionItem boundItem;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.region_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boundItem != null) {
                            onItemClick(boundItem);
                        }
                    }
                });
            }

            public void bind(RegionItem item) {
                boundItem = item;
            }
        }

        /**
         * Closes the overlay and shows the chosen logo. Only when the Korean name differs from the
         * stored region does it set the isHeaderRegionChange flag, save the region, call the
         * activity's dataProcess and show a toast, in that order, so the reload reads the new
         * region.
         */
        public void onItemClick(RegionItem item) {
            mSelectRegionBtn.setImageResource(item.imageHeaderResId);
            mContentView.removeView(mRegionRecyclerView);
            mContentView.setVisibility(View.INVISIBLE);
            mSelectRegionBtn.setSelected(false);

            if (!TBN.shared(context).getRegion().getRegionK().equals(item.regionNameK)) {
                SharedUtil.savePreferencesBool(context, "isHeaderRegionChange", true);
                TBN.shared(context).saveRegion(item.regionNameK);
                mainAct.dataProcess();
                Toast.makeText(context, item.regionNameK + " 지역 채널로 변경되었습니다.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * One selectable region: Korean name and English code from the string arrays plus its cover
     * image and header logo, all taken from the same index.
     */
    public class RegionItem {
        public final String regionNameK;
        public final String regionCodeE;
        public final int imageResId;
        public final int imageHeaderResId;

        public RegionItem(String regionNameK, String regionCodeE, int imageResId, int imageHeaderResId) {
            this.regionNameK = regionNameK;
            this.regionCodeE = regionCodeE;
            this.imageResId = imageResId;
            this.imageHeaderResId = imageHeaderResId;
        }

    }
    // 지역 선택 화면을 만드는 과정 끝
}
