/*
 * Wraps a PostDTO and caches two layout codes derived from it. setPostDTO recomputes both codes,
 * so they stay in step whenever the post is replaced.
 */
package com.taltevo.android.forum;

import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * A post as the lists show it: the post and how its content and embedded part are laid out.
 */
public class Post {
    private PostDTO postDTO;
    private int contentViewType;
    private int embedViewType;

    /** Wraps a post and works out its layout; null for null. */
    public static Post wrap(PostDTO dto) {
        if (dto == null) {
            return null;
        }
        Post post = new Post();
        post.setPostDTO(dto);
        return post;
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
        // A null post gives NONE for both the embed code and the content code.
        this.embedViewType = postDTO == null ? PostEmbedViewType.NONE.getCode()
                : PostEmbedViewType.fromEmbeddedAppId(postDTO.getEmbeddedAppId()).getCode();
        this.contentViewType = contentViewTypeOf(postDTO);
    }

    public int getContentViewType() {
        return contentViewType;
    }

    public int getEmbedViewType() {
        return embedViewType;
    }

    private static int contentViewTypeOf(PostDTO dto) {
        if (dto == null) {
            return PostContentViewType.NONE.getCode();
        }
        boolean hasText = dto.getContent() != null && !dto.getContent().trim().isEmpty();
        List<AttachmentDTO> attachments = dto.getAttachments();
        int images = attachments == null ? 0 : attachments.size();
        Long appId = dto.getEmbeddedAppId();
        // Embedded app 36 overrides every other rule, including the picture count and the text.
        if (appId != null && appId == 36L) {
            return PostContentViewType.TXT_REPAIR_IMGS.getCode();
        }
        // Blank or whitespace-only content counts as no text. With no attachments and no text, the
        // result is NONE.
        if (images == 0) {
            return hasText ? PostContentViewType.TXT.getCode() : PostContentViewType.NONE.getCode();
        }
        if (images == 1) {
            return hasText ? PostContentViewType.TXT_IMG.getCode() : PostContentViewType.IMG.getCode();
        }
        // For example, text with three attachments gives TXT_IMGS (5). Every attachment counts as
        // a picture, whatever its kind.
        return hasText ? PostContentViewType.TXT_IMGS.getCode() : PostContentViewType.IMGS.getCode();
    }
}
