/*
 * Steps through a list of frames, each shown for its own period in milliseconds, using one
 * TimeMeter whose period is kept equal to the current frame's period. Frames are added before the
 * first update call. Each update advances the index when the meter reports a switch, stopping on
 * the last frame unless repeat is set, and reset rewinds to frame zero and allows adding again.
 */
package com.GalraLia.Base.Common.Animations;

import com.GalraLia.Base.Common.Iterables;
import com.GalraLia.Base.Common.Time.TimeMeter;

import java.util.ArrayList;
import java.util.Collection;

public class Animation<TFrame extends IFrame> {
	private boolean repeat;
	private boolean started;

	private int current = 0;
	private final ArrayList<TFrame> frames;
	private final TimeMeter meter;

	public Animation() {
		this(null);
	}

	public Animation(Collection<TFrame> frames) {
		this.frames = frames == null ? new ArrayList<TFrame>() : Iterables.copy(frames);
		// Frames passed to the constructor seed the meter with the first frame's period; with
		// none, the meter keeps its default and add sets the period later.
		if (Iterables.isNullOrEmpty(frames)) {
			meter = new TimeMeter();
		} else {
			meter = new TimeMeter(Iterables.first(frames).getPeriodMillis());
		}
	}

	/**
	 * if true, set current frame to zero, on last frame
	 */
	public void setRepeat(boolean value) {
		repeat = value;
	}

	public void add(TFrame frame) {
		// Set by update and cleared only by reset, so frames can be added only before playback
		// begins.
		if (started) throw new IllegalStateException("already started");
		long period = frame.getPeriodMillis();
		if (period < 0) throw new IllegalArgumentException("period < 0");

		int size = frames.size();
		// Only the first frame sets the meter here, because it is the current frame; later periods
		// are applied by update as each frame is reached.
		if (size == 0) meter.setPeriod(period);

		frames.add(frame);
	}

	public TFrame getPrevFrame() {
		return frames.get(getPrevIndex());
	}

	public TFrame getCurrentFrame() {
		return frames.get(getCurrentIndex());
	}

	public TFrame getNextFrame() {
		return frames.get(getNextIndex());
	}

	public TFrame getFrame(int index) {
		return frames.get(index);
	}

	/**
	 * return circle index to previous frame
	 */
	public int getPrevIndex() {
		int prev = current - 1;
		// Wraps around: with 4 frames and current 0, prev is -1 + 4 = 3.
		if (prev < 0) prev += frames.size();
		return prev;
	}

	/**
	 * return current frame index
	 */
	public int getCurrentIndex() {
		return current;
	}

	/**
	 * return circle index to next frame
	 */
	public int getNextIndex() {
		int size = frames.size();
		int next = current + 1;
		// Wraps around: with 4 frames and current 3, next is 4 - 4 = 0, even when repeat is off.
		if (next >= size) next -= size;
		return next;
	}

	public int getSize() {
		return frames.size();
	}

	/**
	 * return delta on current frame
	 */
	public long getCurrentDelta() {
		return meter.delta();
	}

	public ArrayList<TFrame> getAll() {
		return frames;
	}

	public boolean isCompleted() {
		// A repeating animation never completes; a non-repeating one completes once it sits on the
		// last frame.
		return !repeat && !Iterables.isNullOrEmpty(frames) && current == frames.size() - 1;
	}

	public void clear() {
		frames.clear();
	}

	/**
	 * reset animate to begin
	 */
	public void reset() {
		meter.reset();
		current = 0;
		started = false;
	}

	/**
	 * update delta, if switched
	 * change current frame to next
	 */
	public void update() {
		started = true;
		meter.update();
		if (meter.isSwitched()) {
			int size = frames.size();
			// On the last frame without repeat, current stays put and that frame's period is
			// applied again.
			if (current < size - 1) current++;
			else if (repeat) current = 0;

			meter.setPeriod(getCurrentFrame().getPeriodMillis());
		}
	}
}
