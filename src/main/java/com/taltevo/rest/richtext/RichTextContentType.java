package com.taltevo.rest.richtext;

public enum RichTextContentType {
    RICHTEXT, LINK;
}
