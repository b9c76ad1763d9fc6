/*
 * Feeds a ViewPager2 with popup slides: each PopupVO becomes a page whose image Glide loads from
 * its URL, and tapping a page either opens its link in an outside viewer or returns to MainAct.
 * When the second-to-last page is bound, a runnable posted to the pager appends a copy of the
 * whole list, so the pager keeps having pages ahead of the current one.
 */
package com.synetec.tbn.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.synetec.tbn.MainAct;
import com.synetec.tbn.databinding.ActivityPopupSlideItemBinding;
import com.synetec.tbn.vo.PopupVO;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
    private static final String TAG = "SliderAdapter";
    private Context mContext;
    private ViewPager2 mViewPager2;

    /**
     * The list reference given to the constructor is kept as is; the runnable below grows it in
     * place, so any holder of the same list sees it grow.
     */
    private List<PopupVO> sliderItems;

    public SliderAdapter(Context context, ViewPager2 viewPager2, List<PopupVO> sliderItems) {
        mContext = context;
        mViewPager2 = viewPager2;
        this.sliderItems = sliderItems;
    }

    // 어댑터 클래스는 반드시 clss Myadapter 상속 extens Recycle....  를 상속 받아야 함
    // 뷰홀더를 만들어서 Return 한다.
    @NonNull
    @Override
    public SliderAdapter.SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // ViewBinding으로 설정한 Layout inflate
        ActivityPopupSlideItemBinding activityPopupSlideItemBinding = ActivityPopupSlideItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new SliderViewHolder(activityPopupSlideItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderAdapter.SliderViewHolder holder, int position) {

        final PopupVO sliderItem = sliderItems.get(position);
        // ImageView에 Glide를 이용해서 이미지 출력
        holder.bind(sliderItem.getPopupUrl());
        // With 3 slides, binding position 1 posts the runnable and the list becomes 6; later,
        // binding position 4 makes it 12. A single slide gives size - 2 = -1, which no position
        // matches, so that list never grows.
        if (position == sliderItems.size() - 2) {   // 끝에서 두번째 페이지가 표시되면 새로운 데이터 추가
            // Posted rather than run here so the list is not changed, and the insert not reported,
            // while the RecyclerView is still binding this page.
            mViewPager2.post(runnable);
        }

        // URL/링크 적용
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, empty or "#" link means the slide has no target, so a tap goes to
                // MainAct and finishes the hosting screen; the cast needs mContext to be an
                // Activity.
                if(sliderItem.getPopupLink() == null || sliderItem.getPopupLink().equals("") || sliderItem.getPopupLink().equals("#")) {
                    Intent it = new Intent(mContext, MainAct.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(it);
                    ((Activity)mContext).finish();
                } else {

                    // Any failure to open the link, such as no app for the URI, is only logged and
                    // the popup stays open.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sliderItem.getPopupLink()));
                        mContext.startActivity(i);
                    } catch (Exception e) {
                        Log.d("AppLog", "ERROR: " + e.getMessage());
                    }
                }
            }
        });
    }

    // 현재 목록을 복제해 뒤에 추가
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int listSize = sliderItems.size();
            // Appends a copy of the current items, doubling the size; notifyItemRangeInserted then
            // reports listSize new items starting at the old end, so 3 items give an insert at
            // position 3 of length 3.
            sliderItems.addAll(sliderItems);
            notifyItemRangeInserted(listSize, listSize);
        }
    };

    @Override
    public int getItemCount() {
        // ViewPager2에 보여질 Item의 총개수 return
        return sliderItems.size();
    }


    // ViewHolder
    // 새로운 항목 뷰가 필요할 때 뷰홀더가 만들어지는데
    // 그 때 뷰 구조는 ActivityPopupSlideItemBinding 레이아웃과 같게 생성
    // bind(String) 이미지 URL을 받아서 ImageView에 표시하는 역할
    class SliderViewHolder extends RecyclerView.ViewHolder{
        private ActivityPopupSlideItemBinding mBinding;
        // 생성자
        public SliderViewHolder(ActivityPopupSlideItemBinding binding) {
            super(binding.getRoot());

            this.mBinding = binding;
        }

        void bind(String sliderUrl){
            try {
                // ImageView에 Glide를 이용해서 이미지 출력
                Glide.with(mContext)
                        .load(sliderUrl)
                        .into(mBinding.imageSlider);
                Log.d("AppLog", "bind > sliderItem: " + sliderUrl);
            } catch (Exception e) {
                Log.d("AppLog", "bind > sliderItem: " + "ERROR: " + e.getMessage());
            }
        }
    }

}
