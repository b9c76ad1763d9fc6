/*
 * Turns each Video into a full page with a VideoView that starts playing its URL as soon as the
 * page is bound. A tap on the video opens its link with ACTION_VIEW, while the home button or the
 * end of playback opens MainAct; the link is held per view holder, so a reused holder follows
 * whatever item it last showed.
 */
package com.synetec.tbn.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.vo.Video;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context context;
    private List<Video> videos;

    public VideoAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Video video = videos.get(position);
        // The link is stored on the holder at bind time, so a recycled holder's tap opens the link
        // of the item now shown, not an earlier one.
        Uri videoUri = Uri.parse(video.getVideoUrl());
        // 동영상 링크 적용
        holder.videoLink = Uri.parse(video.getVideoLink());
        // Calling start() right after setVideoURI is allowed: VideoView begins playback once the
        // media is prepared.
        holder.videoView.setVideoURI(videoUri);
        // Automatically start the video playback
        holder.videoView.start();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoView videoView;
        private Context context;
        private Button stopButton;
        private Button homeButton;
        private Uri videoLink;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            stopButton = itemView.findViewById(R.id.stopButton);
            // The stop button is always hidden, and no listener is set on it here.
            stopButton.setVisibility(View.GONE);
            homeButton = itemView.findViewById(R.id.btn_home);

            // Context 정의
            context = itemView.getContext();

            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goHome();
                }
            });

            // When the video ends, the user is sent to MainAct without any tap.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    goHome();
                }
            });

            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, videoLink);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // An empty link, or one that no installed app opens.
                        Toast.makeText(context, "링크를 열 수 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Starts MainAct without finishing the current screen; the CLEAR_TOP flag clears the
         * screens above an existing MainAct on the back stack.
         */
        private void goHome() {
            // Intent를 사용하여 다른 액티비티로 이동
            Intent intent = new Intent(context, MainAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
