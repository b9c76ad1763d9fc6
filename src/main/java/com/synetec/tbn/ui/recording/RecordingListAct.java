/*
 * Lists the files in the app's external podcasts directory, one row each with a play toggle, a
 * seek bar, time labels and a delete button. A single MediaPlayer is shared by all rows:
 * initPlayer stops and releases any earlier player, builds a new one for the tapped row and starts
 * it, and its prepared listener wires the seek bar and starts an AsyncTask that copies the
 * playback position into that seek bar while isPlaying is set. The poll task, initPlayer and
 * onDestroy all take the activity's monitor around stopping, releasing or reading the player. Only
 * file names are kept; every path is rebuilt from the directory and the name.
 */
package com.synetec.tbn.ui.recording;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.R;
import com.synetec.tbn.TBN;
import com.synetec.tbn.utils.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RecordingListAct extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecordingListAdapter recordingListAdapter;

    /**
     * Holds names only, in listFiles order; row positions in the adapter index straight into this
     * list.
     */
    private ArrayList<String> recordingFiles = new ArrayList<>();


    /**
     * Stays null until the first row is played, and is set to null again in onDestroy or when a
     * file cannot be prepared.
     */
    private volatile MediaPlayer player;
    /**
     * The row that initPlayer last started; its button and seek bar are reset when a different row
     * starts playing.
     */
    private RecordingListAdapter.ViewHolder lastViewHolder;

    /**
     * These flags are shared between UI callbacks and the poll task, so they are volatile.
     */
    volatile boolean isPlaying = false;      // 플레이 여부
    volatile boolean isSeekBarMove = false;  // SeeBar 이동 여부
    /**
     * The seek bar of the row being played, written by the poll task.
     */
    private SeekBar mCurrentSeekBar;
    private RecordingListAdapter.SeekBarBackgroundThread mSeekBarThread;
    /**
     * Set to -1 on completion and after a delete, so the next tap on any row goes through
     * initPlayer instead of resuming.
     */
    private int playItemIndex = -1; // 재생 항목 Index
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);

        ImageButton ibBack = findViewById(R.id.back_button);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The player is null until a row has been played, so this call throws in that
                    // case, and the catch lets the screen still close.
                    if (player.isPlaying()) {
                        player.stop();
                        isPlaying = false;
                        isSeekBarMove = false;
                        TBN.shared(RecordingListAct.this).pause();
                    }
                } catch (NullPointerException e) {
                    e.getLocalizedMessage();
                }

                overridePendingTransition(R.anim.left_slide, R.anim.right_slide);
                finish();
            }
        });
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordingListAdapter = new RecordingListAdapter();
        recyclerView.setAdapter(recordingListAdapter);

        // Must run after the adapter is set, because it calls notifyDataSetChanged on it.
        loadRecordingSaveFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 스레드 종료
        if (mSeekBarThread != null) {
            // The poll loop does not check for cancellation; it ends because the player is nulled
            // below and the loop tests it on each pass.
            mSeekBarThread.cancel(true);
        }

        // Under the lock the poll task holds while it reads the player.
        synchronized (this) {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    private void loadRecordingSaveFile() {
        // File 경로 받아오기
        recordingFiles.clear();
        // listFiles returns null when the directory cannot be listed, and then no names are added.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PODCASTS).listFiles();
        if(files != null) {
            for (File file:files) {
                Log.e("YJ", file.getName());
                recordingFiles.add(file.getName());
            }
            recordingListAdapter.notifyDataSetChanged();
        }
    }


    class RecordingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public RecordingListAdapter() {}

        @Override
        public int getItemViewType(int position) {
            // Every row gets the same type: 0 when there are no files, so the single placeholder
            // row is inflated, and 1 otherwise.
            return recordingFiles.size() > 0 ? 1 : 0;
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Log.e("YJ", "View Type : " + viewType);
            switch (viewType) {

                case 0:
                    // No Data
                    View view = inflater.inflate(R.layout.list_no_data_item, parent , false);
                    viewHolder = new NoDataViewHolder(view);
                    break;

                case 1:
                    view = inflater.inflate(R.layout.rec_list_item, parent , false);
                    viewHolder = new ViewHolder(view);
                    break;

            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if ((holder.getItemViewType() == 1)) {
                final ViewHolder viewHolder = (ViewHolder) holder;

                viewHolder.getTitleTv().setText(recordingFiles.get(position));
                viewHolder.getPlayBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // 선택된 Holder다.
                            if(!viewHolder.getPlayBtn().isSelected()) { // 선택 X
                                // player 값이 있으면 다른 노티와 SeekBar값을 되돌린다.
                                if(player != null) {
                                    // 마지막 눌렀던 Btn다름
                                    if(playItemIndex != position) {
                                        // Another row was playing, so its button and seek bar go
                                        // back to idle before this row takes the player.
                                        if(lastViewHolder != null) {
                                            lastViewHolder.getPlayBtn().setSelected(false);
                                            lastViewHolder.getSeekBar().setProgress(0);
                                        }
                                        // 미디어 플레이어 초기화
                                        initPlayer(viewHolder, position);
                                    }

                                    Log.e("YJ", "player isPlaying : " + player.isPlaying());

                                    // Just after initPlayer has started this row the player
                                    // reports playing and nothing more happens; this branch only
                                    // resumes a player paused on this same row, and only once it
                                    // has moved past 1 ms.
                                    if(!player.isPlaying()) {
                                        if(player.getCurrentPosition() > 1) {
                                            viewHolder.getPlayBtn().setSelected(true);
                                            player.start();
                                        }
                                    }
                                } else {
                                    // 미디어 플레이어 초기화
                                    initPlayer(viewHolder, position);
                                }
                               
                            } else {                                    // 선택 O. 멈춤
                                // A selected button means this row is playing, so the tap flips
                                // the button back and pauses without releasing the player, keeping
                                // the position for a later resume.
                                viewHolder.getPlayBtn().setSelected(!viewHolder.getPlayBtn().isSelected());
                               player.pause();
                            }
                    }
                });

                // 삭제
                viewHolder.getDeleteBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position was captured when the row was bound, and the full path is
                        // rebuilt from the directory and the stored name.
                        String fileName = getExternalFilesDir(Environment.DIRECTORY_PODCASTS) + "/" + recordingFiles.get(position);
                        Log.e("YJ", "delete file path : " + fileName);
                        fileDelete(fileName);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Returns 1 for an empty list so the placeholder row shows; for example, 0 files give
            // a count of 1 with type 0, and 3 files give a count of 3 with type 1.
            return recordingFiles.size() > 0 ? recordingFiles.size() : 1;
        }

        void initPlayer(final ViewHolder viewHolder, final int position) {
            // Recorded first, so the click handler can tell on the next tap whether the same row
            // is still loaded.
            playItemIndex = position;

            if (player != null) {
                // Taken under the activity lock so the poll task cannot read the position of a
                // player that is being stopped and released; clearing isPlaying also ends its
                // loop.
                synchronized (RecordingListAct.this) {
                    isPlaying = false;
                    isSeekBarMove = false;
                    player.stop();
                    player.release();
                }
                viewHolder.getPlayBtn().setSelected(false);
                viewHolder.getSeekBar().setProgress(0);
            }
            try {
                // Any playback on the shared TBN instance is paused before this recording starts.
                TBN.shared(RecordingListAct.this).pause();
                String playFilepath = getExternalFilesDir(Environment.DIRECTORY_PODCASTS) + "/" + recordingFiles.get(position);
                Log.e("YJ", "Rec file path : " + playFilepath);
                player = new MediaPlayer();
                player.setDataSource(RecordingListAct.this, Uri.parse(playFilepath));
                // prepare runs synchronously, so a file that cannot be read fails here and goes to
                // the catch below.
                player.prepare();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        isPlaying = true;
                        mCurrentSeekBar = viewHolder.getSeekBar();
                        int duration = player.getDuration();
                        int currentDuration = player.getCurrentPosition();
                        String time = TimeUtil.milliSecondsToTimer(duration);
                        viewHolder.getMaxTimeTv().setText(time);

                        // The seek bar range is the duration in milliseconds, so progress values
                        // match the player positions that the poll task writes.
                        viewHolder.getSeekBar().setMax(player.getDuration());
                        viewHolder.getSeekBar().setProgress(currentDuration);
                        viewHolder.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // The poll task also changes the progress, but isSeekBarMove is
                                // false then, so only a drag by the user seeks the player; the
                                // time label is updated in both cases.
                                if(isSeekBarMove) {
                                    if(isPlaying) {
                                        player.seekTo(progress);
                                    }
                                }

                                viewHolder.getProgressTv().setText(TimeUtil.milliSecondsToTimer(progress));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                isSeekBarMove = true;
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                isSeekBarMove = false;

                            }
                        });

                          // A new poll task is started for each prepared file; the earlier one
                          // ends when isPlaying is cleared.
                          mSeekBarThread = new RecordingListAdapter.SeekBarBackgroundThread();
                        mSeekBarThread.execute();

                    }
                });
            } catch (IOException e) {
                // A file that cannot be opened or prepared is not played.
                Toast.makeText(RecordingListAct.this, "녹음 파일을 재생할 수 없습니다.", Toast.LENGTH_SHORT).show();
                player.release();
                player = null;
                return;
            }

            // The listener is set on the new player, so it reports completion only for the file
            // prepared here.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing isPlaying ends the poll loop, and the row returns to its idle
                    // state. A stopped player cannot start again, so the next tap on any row
                    // prepares its file anew.
                    playItemIndex = -1;
                    isPlaying = false;
                    isSeekBarMove = false;
                    viewHolder.getPlayBtn().setSelected(false);
                    viewHolder.getSeekBar().setProgress(0);
                    player.stop();
                }
            });

            // 재생 시작
            viewHolder.getPlayBtn().setSelected(!viewHolder.getPlayBtn().isSelected());
            player.start();
            // Remembered so that a tap on another row can reset this row's controls first.
            lastViewHolder = viewHolder;
        }

        public void fileDelete(String fileName) {
            File file = new File(fileName);
            if (file.exists()) {
                // delete returns false when the file cannot be removed, and then the list is left
                // unchanged.
                if (file.delete()) {
                    // The rows below move up, so the stored index no longer names the played row.
                    playItemIndex = -1;
                    // Re-reading the directory rebuilds the names and refreshes every row, so the
                    // bound positions line up with the new list.
                    loadRecordingSaveFile();
                    Log.e("YJ", "파일삭제 성공");
                } else {
                    Log.e("YJ","파일삭제 실패");
                }
            } else {
                Log.e("YJ","파일이 존재하지 않습니다.");
            }
        }

        class NoDataViewHolder extends RecyclerView.ViewHolder{


            public NoDataViewHolder(View itemView) {
                super(itemView);


            }
        }
        class ViewHolder extends RecyclerView.ViewHolder {

            private SeekBar seekBar;
            private TextView titleTv;
            private ImageButton playBtn;
            private ImageButton deleteBtn;
            private TextView progressTv;    // 진행 상태 시간
            private TextView maxTimeTv;     // 최대 시간

            public ViewHolder(View itemView) {
                super(itemView);

                seekBar = itemView.findViewById(R.id.rec_seekBar);
                // Padding is cleared so the track spans the full width of the row.
                seekBar.setPadding(0,0,0,0);

                titleTv = itemView.findViewById(R.id.rec_title);
                playBtn = itemView.findViewById(R.id.rec_play_btn);
                deleteBtn = itemView.findViewById(R.id.rec_delete_btn);

                progressTv = itemView.findViewById(R.id.rec_pro_time);
                maxTimeTv = itemView.findViewById(R.id.rec_max_time);
            }

            public SeekBar getSeekBar() {
                return seekBar;
            }

            public void setSeekBar(SeekBar seekBar) {
                this.seekBar = seekBar;
            }

            public TextView getTitleTv() {
                return titleTv;
            }

            public void setTitleTv(TextView titleTv) {
                this.titleTv = titleTv;
            }

            public ImageButton getPlayBtn() {
                return playBtn;
            }

            public void setPlayBtn(ImageButton playBtn) {
                this.playBtn = playBtn;
            }

            public ImageButton getDeleteBtn() {
                return deleteBtn;
            }

            public void setDeleteBtn(ImageButton deleteBtn) {
                this.deleteBtn = deleteBtn;
            }

            public TextView getProgressTv() {
                return progressTv;
            }

            public void setProgressTv(TextView progressTv) {
                this.progressTv = progressTv;
            }

            public TextView getMaxTimeTv() {
                return maxTimeTv;
            }

            public void setMaxTimeTv(TextView maxTimeTv) {
                this.maxTimeTv = maxTimeTv;
            }
        }

        class SeekBarBackgroundThread extends AsyncTask<Void, Void, Void>{

            @Override
            protected Void doInBackground(Void... voids) {
                // Loops while playback is flagged and a player exists; a pause leaves isPlaying
                // set, so the loop keeps running and the position simply stops changing.
                while (isPlaying && player != null) {
                    // No seek bar has been chosen yet, so there is nothing to update.
                    if(mCurrentSeekBar == null) continue;
                    // Updates are skipped while the user drags the thumb, so the poll does not
                    // pull it back to the playing position.
                    if(!isSeekBarMove) {
                        // The UI thread stops and releases the player under the same lock, so it
                        // is not released in the middle of this read.
                        synchronized (RecordingListAct.this) {
                            // Checked again inside the lock, because initPlayer or onDestroy can
                            // clear the flag or the player between the loop test and taking the
                            // lock.
                            if (isPlaying && player != null) {
                                int progress = player.getCurrentPosition();
                                mCurrentSeekBar.setProgress(progress);
                            }
                        }
                    }
                }
                return null;
            }
        }
    }
}
