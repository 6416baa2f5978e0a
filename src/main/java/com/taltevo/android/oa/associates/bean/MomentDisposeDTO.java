/*
 * Wraps a MomentDTO with display state worked out before binding: content line count, expand and
 * check-all flags, spans, big picture size, picture URLs, comment wrappers and ignored parameters.
 * The wrapped DTO is fixed at construction. Callers set everything else through setters, except
 * the praise and comment span, which only build produces.
 */
package com.taltevo.android.oa.associates.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.taltevo.android.oa.associates.utils.CommentSpanUtils;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

import java.util.ArrayList;
import java.util.List;

public class MomentDisposeDTO {
    private MomentDTO dto;

    private float contentLines;
    private boolean isContentExpand;
    private boolean isShowCheckAll;
    private SpannableStringBuilder contentSpan;
    private SpannableStringBuilder commentLikeSpan;
    private int bigPicWidth;
    private int bigPicHeight;
    private List<String> picUrlList;
    /**
     * Starts as an empty list, so the getter returns non-null unless a caller sets null.
     */
    private List<CommentDisposeDTO> commentDisposes = new ArrayList<>();
    private List<String> ignoreParameters;

    public MomentDisposeDTO(MomentDTO dto) {
        this.dto = dto;
    }

    public float getContentLines() {
        return contentLines;
    }

    public void setContentLines(float contentLines) {
        this.contentLines = contentLines;
    }

    public SpannableStringBuilder getContentSpan() {
        return contentSpan;
    }

    public void setContentSpan(SpannableStringBuilder contentSpan) {
        this.contentSpan = contentSpan;
    }

    public boolean isContentExpand() {
        return isContentExpand;
    }

    public void setContentExpand(boolean contentExpand) {
        isContentExpand = contentExpand;
    }

    public boolean isShowCheckAll() {
        return isShowCheckAll;
    }

    public void setShowCheckAll(boolean showCheckAll) {
        isShowCheckAll = showCheckAll;
    }

    public int getBigPicWidth() {
        return bigPicWidth;
    }

    public void setBigPicWidth(int bigPicWidth) {
        this.bigPicWidth = bigPicWidth;
    }

    public int getBigPicHeight() {
        return bigPicHeight;
    }

    public void setBigPicHeight(int bigPicHeight) {
        this.bigPicHeight = bigPicHeight;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<String> getIgnoreParameters() {
        return ignoreParameters;
    }

    public void setIgnoreParameters(List<String> ignoreParameters) {
        this.ignoreParameters = ignoreParameters;
    }

    /**
     * Passes this wrapper itself to CommentSpanUtils with the user id, so any state the span maker
     * reads from it must be set first. Until build runs, getCommentLikeSpan returns null; calling
     * build again replaces the span.
     */
    public void build(Context context, Long userId){
        commentLikeSpan = CommentSpanUtils.makePraiseCommentSpan(context,this,userId);
    }

    public SpannableStringBuilder getCommentLikeSpan() {
        return commentLikeSpan;
    }

    public List<CommentDisposeDTO> getCommentDisposes() {
        return commentDisposes;
    }

    public void setCommentDisposes(List<CommentDisposeDTO> commentDisposes) {
        this.commentDisposes = commentDisposes;
    }

    public MomentDTO getDto() {
        return dto;
    }
}
