package com.taltevo.android.oa.associates.bean;

public class CommentDisposeDTO {
}
