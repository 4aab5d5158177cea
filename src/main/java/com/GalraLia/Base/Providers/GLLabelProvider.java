/*
 * Holds the text settings for a label, which are value, size, maximum width, mesh mode, alignment
 * and color, and writes them into GLLabel.Data on each set call, after the shared transform
 * fields. The defaults are size 48, Static mode, a maxWidth of -1, center alignment and white.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Resources.MeshMode;

public class GLLabelProvider extends SetRenderableDataProvider<GLLabel.Data> {
	private static final long serialVersionUID = 1L;

	private String value;
	private MeshMode mode;
	private int size;
	private float maxWidth;
	private LabelAlignType alignType;
	private Vector3 colorCoefficients;

	public GLLabelProvider(String value) {
		this(value, 48, MeshMode.Static);
	}

	public GLLabelProvider(String value, int size, MeshMode mode) {
		super(GLLabel.Data.class);
		this.mode = mode;
		this.size = size;
		// maxWidth starts at -1 and keeps that value until setMaxWidth is called.
		this.maxWidth = -1;
		this.alignType = LabelAlignType.center;
		// The provider keeps its own color vector, and the setters change it in place.
		this.colorCoefficients = Vector3.getInstance(Colors.white);
		setValue(value);
	}

	@Override
	public void set(GLLabel.Data data) {
		super.set(data);
		data.value = value;
		data.size = size;
		data.maxWidth = maxWidth;
		data.mode = mode;
		data.alignType = alignType;
		data.colorCoefficients.setFrom(colorCoefficients);
	}

	public void setSize(int value) {
		size = value;
	}

	public void setMaxWidth(float value) {
		maxWidth = value;
	}

	public void setColorCoefficients(float r, float g, float b) {
		colorCoefficients.setFrom(r, g, b);
	}

	public void setColorCoefficients(float r, float g, float b, float a) {
		colorCoefficients.setFrom(r, g, b, a);
	}

	public void setColorCoefficients(Vector3 value) {
		colorCoefficients.setFrom(value);
	}

	public void setValue(String str) {
		// A null value is stored as an empty string, so the value written into the Data is never
		// null.
		if (str == null)
			str = "";
		if (!str.equals(value)) {
			value = str;
		}
	}

	public void setAlign(LabelAlignType value) {
		alignType = value;
	}
}
