/*
 * Video page for a local file path passed through newInstance. The VideoView gets a system
 * MediaController, loads the path and starts playback as soon as the view is created. It pauses
 * when the fragment pauses.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

import java.io.File;

/**
 * Plays a downloaded video file with the system controls.
 */
public class FileManagerVideoFragment extends BaseFragment {
    private VideoView mVideoView;

    public static FileManagerVideoFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString("path", filePath);
        FileManagerVideoFragment fragment = new FileManagerVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must come from newInstance; without them getArguments returns null and
        // this line throws.
        String path = getArguments().getString("path");
        setTitle(new File(path).getName());
        mVideoView = view.findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(getContext()));
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that arrives before onViewCreated has assigned the view.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }
}
