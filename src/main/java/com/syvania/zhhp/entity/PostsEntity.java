package com.syvania.zhhp.entity;

/**
 * 帖子示例数据
 */
public class PostsEntity {
}
