/*
 * Audio player page for a local file path passed through newInstance. onViewCreated prepares a
 * MediaPlayer synchronously on that path, and if preparing fails the play button is disabled. The
 * button toggles between start and pause, and its selected state mirrors whether playback is
 * running. onPause stops playback and onDestroyView releases the player.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

import java.io.File;

/**
 * Plays a downloaded audio file, with one play/pause button.
 */
public class FileManagerMusicPlayerFragment extends BaseFragment {
    private MediaPlayer mPlayer;
    private ImageView mIvPlay;

    public static FileManagerMusicPlayerFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString("path", filePath);
        FileManagerMusicPlayerFragment fragment = new FileManagerMusicPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_music_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String path = getArguments().getString("path");
        File file = new File(path);
        setTitle(file.getName());
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(file.getName());
        mIvPlay = view.findViewById(R.id.iv_play);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            // A failure here leaves the player unprepared; disabling the button keeps start from
            // ever being called on it.
            mPlayer.prepare();
        } catch (Exception e) {
            mIvPlay.setEnabled(false);
        }
        mPlayer.setOnCompletionListener(mp -> mIvPlay.setSelected(false));
        mIvPlay.setOnClickListener(v -> {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            // Reading isPlaying after the toggle, instead of flipping a flag, keeps the icon in
            // step even when start does not begin playback.
            mIvPlay.setSelected(mPlayer.isPlaying());
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mIvPlay.setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Release frees the native player, and nulling the field makes the onPause guard skip it
        // afterwards.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroyView();
    }
}
