package com.prisalio.a.params;

import java.io.Serializable;

/**
 * 评论列表参数
 */
public class CommentParam extends BaseParam implements Serializable {
}
