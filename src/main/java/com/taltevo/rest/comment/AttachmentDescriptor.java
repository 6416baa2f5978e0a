package com.taltevo.rest.comment;

public class AttachmentDescriptor {

}
