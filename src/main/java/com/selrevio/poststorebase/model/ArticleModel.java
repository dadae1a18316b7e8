package com.selrevio.poststorebase.model;

/**
 * 资讯接口的返回
 */
public class ArticleModel extends BaseModel {
}
