/*
 * Holds an area name and its id as a serializable pair with getters only. The empty constructor
 * leaves both fields null.
 */
package com.syvania.zhhp.ui.home.game;

import java.io.Serializable;

/**
 * 行政区划对象
 */
public class Pickers implements Serializable{
	private static final long serialVersionUID= 1L;
	private String area;
	private String id;
	public String getArea() {
		return area;
	}
	public String getId() {
		return id;
	}
	public Pickers(String area, String id) {
		super();
		this.area = area;
		this.id = id;
	}
	public Pickers(){
	}
}
