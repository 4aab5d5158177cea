/*
 * Holds two bodies in a fixed order so a pair compares equal whichever order it was given in.
 */
package com.GalraLia.Base.Physics;

class Pair {
	public final IBody first, second;

	@SuppressWarnings("unused")
	public Pair(IBody first, IBody second) {
		final Long f_id = first.getId(), s_id = second.getId();
		// The body with the larger id goes first. Example: ids 3 and 7 give first=7 and second=3.
		if (f_id > s_id) {
			this.first = first;
			this.second = second;
		} else {
			this.first = second;
			this.second = first;
		}
	}

	@Override
	public int hashCode() {
		final Long f_id = first.getId(), s_id = second.getId();
		// Multiplication binds before XOR, so this computes (first hash × 397) XOR second hash.
		return f_id.hashCode() * 397 ^ s_id.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof Pair) {
			final Long f_id = first.getId(), s_id = second.getId();
			Pair pair = (Pair)obj;
			final Long _f_id = pair.first.getId(), _s_id = pair.second.getId(); 
			result = f_id.equals(_f_id) && _s_id.equals(s_id);
		}
		return result;
	}
}
