/*
 * Connects the view fields of ArchiveVideoFragment to an inflated layout for the ButterKnife
 * library. bind looks up each id in source and casts the result to the field's type. It fills four
 * camera slots, each with a frame, a video view and a name label, plus the play/pause button and
 * the root layout. unbind sets the same fourteen fields back to null, so the fragment keeps no
 * references to views once they are gone.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.ui.views.video.IjkVideoView;

/**
 * T is bounded by the fragment type, so this binder also accepts subclasses of
 * ArchiveVideoFragment.
 */
public class ArchiveVideoFragment$$ViewBinder<T extends ArchiveVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is missing from source; the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.frame_layout0, "field 'frameLayout0'");
    // castView checks the view's type against the field. If, for example, video_view0 in the
    // layout were not an IjkVideoView, it would fail here with a message naming videoView0 instead
    // of a bare ClassCastException later.
    target.frameLayout0 = (FrameLayout) finder.castView(view, R.id.frame_layout0, "field 'frameLayout0'");
    view = finder.findRequiredView(source, R.id.video_view0, "field 'videoView0'");
    target.videoView0 = (IjkVideoView) finder.castView(view, R.id.video_view0, "field 'videoView0'");
    view = finder.findRequiredView(source, R.id.tv_camera_name_and_id0, "field 'textViewName0'");
    target.textViewName0 = (TextView) finder.castView(view, R.id.tv_camera_name_and_id0, "field 'textViewName0'");
    view = finder.findRequiredView(source, R.id.frame_layout1, "field 'frameLayout1'");
    target.frameLayout1 = (FrameLayout) finder.castView(view, R.id.frame_layout1, "field 'frameLayout1'");
    view = finder.findRequiredView(source, R.id.video_view1, "field 'videoView1'");
    target.videoView1 = (IjkVideoView) finder.castView(view, R.id.video_view1, "field 'videoView1'");
    view = finder.findRequiredView(source, R.id.tv_camera_name_and_id1, "field 'textViewName1'");
    target.textViewName1 = (TextView) finder.castView(view, R.id.tv_camera_name_and_id1, "field 'textViewName1'");
    view = finder.findRequiredView(source, R.id.frame_layout2, "field 'frameLayout2'");
    target.frameLayout2 = (FrameLayout) finder.castView(view, R.id.frame_layout2, "field 'frameLayout2'");
    view = finder.findRequiredView(source, R.id.video_view2, "field 'videoView2'");
    target.videoView2 = (IjkVideoView) finder.castView(view, R.id.video_view2, "field 'videoView2'");
    view = finder.findRequiredView(source, R.id.tv_camera_name_and_id2, "field 'textViewName2'");
    target.textViewName2 = (TextView) finder.castView(view, R.id.tv_camera_name_and_id2, "field 'textViewName2'");
    view = finder.findRequiredView(source, R.id.frame_layout3, "field 'frameLayout3'");
    target.frameLayout3 = (FrameLayout) finder.castView(view, R.id.frame_layout3, "field 'frameLayout3'");
    view = finder.findRequiredView(source, R.id.video_view3, "field 'videoView3'");
    target.videoView3 = (IjkVideoView) finder.castView(view, R.id.video_view3, "field 'videoView3'");
    view = finder.findRequiredView(source, R.id.tv_camera_name_and_id3, "field 'textViewName3'");
    target.textViewName3 = (TextView) finder.castView(view, R.id.tv_camera_name_and_id3, "field 'textViewName3'");
    // Same lookup and cast for the play/pause button, which the fragment uses for its click
    // listener and play/pause icon.
    view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'buttonPlayPause'");
    target.buttonPlayPause = (ImageView) finder.castView(view, R.id.iv_play_pause, "field 'buttonPlayPause'");
    // The root layout takes taps that fall outside the video views.
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = (FrameLayout) finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order; after this, any fragment code that
    // reads these fields gets null.
    target.frameLayout0 = null;
    target.videoView0 = null;
    target.textViewName0 = null;
    target.frameLayout1 = null;
    target.videoView1 = null;
    target.textViewName1 = null;
    target.frameLayout2 = null;
    target.videoView2 = null;
    target.textViewName2 = null;
    target.frameLayout3 = null;
    target.videoView3 = null;
    target.textViewName3 = null;
    target.buttonPlayPause = null;
    target.rootLayout = null;
  }
}
