/*
 * Pairs a frame-buffer key with three integer handles that callers set and read through plain
 * accessors. No setter validates its value.
 */
package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.FrameBufferResourceKey;

public class FrameBuffer extends Resource<FrameBufferResourceKey> {

	/**
	 * All three handles start at zero, so a getter called before its setter returns 0.
	 */
	private int textureHandle;
	
	private int frameBufferTextureHandle;

	private int frameBufferRenderBufferHandle;

	public FrameBuffer(FrameBufferResourceKey key) {
		super(key);
	}
	
	public int getTextureHandle() {
		return this.textureHandle;
	}
	
	public void setTextureHandle(int value) {
		this.textureHandle = value;
	}
	
	public int getFrameBufferTextureHandle() {
		return this.frameBufferTextureHandle;
	}
	
	public void setFrameBufferTextureHandle(int value) {
		this.frameBufferTextureHandle = value;
	}
	
	public int getFrameBufferRenderBufferHandle() {
		return this.frameBufferRenderBufferHandle;
	}
	
	public void setFrameBufferRenderBufferHandle(int value) {
		this.frameBufferRenderBufferHandle = value;
	}
}
