/*
 * Shows a dialog with a grid of twenty fixed colors; tapping one passes its color int and trimmed
 * name to a registered ColorListener and then closes the dialog. onCreate inflates the layout, and
 * FillColorsData builds the list of ColorPickerData entries, gives it to a ColorPickerAdapter for
 * the grid and installs the tap handler. The close area dismisses the dialog without any callback.
 * The listener is read only when a cell is tapped, so setColorListener works whether it is called
 * before or after show.
 */
package com.zenratia.multi.screenshot.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratia.multi.screenshot.R;

import java.util.ArrayList;
import java.util.List;

public class ColorChooserDialog extends Dialog {

	TextView txt_header;
	GridView grid_colors;
	ColorPickerAdapter color_picker_adapter;
	ColorPickerData colors_data;
	/**
	 * Receiver of the chosen color; while null, a tap only dismisses the dialog.
	 */
	private ColorListener myColorListener;

	/**
	 * Context passed at construction, reused later to build the grid adapter.
	 */
	Context mContext;
	RelativeLayout rel_close;

	/**
	 * Palette entries as signed packed color ints; FillColorsData pairs each one with a name and
	 * an id.
	 */
	public final int red = -769226;
	public final int pink = -1499549;
	public final int purple = -6543440;
	public final int deeppurple = -10011977;
	public final int indigo = -12627531;
	public final int blue = -14575885;
	public final int lightblue = -16537100;
	public final int cyan = -16728876;
	public final int teal = -16738680;
	public final int green = -11751600;
	public final int lightgreen = -7617718;
	public final int lime = -3285959;
	public final int yellow = -5317;
	public final int amber = -16121;
	public final int orange = -26624;
	public final int deeporange = -43230;
	public final int brown = -8825528;
	public final int grey = -6381922;
	public final int bluegrey = -10453621;
	public final int darkgrey = -13421773;
	private List<Integer> colors;

	/**
	 * Backing list for the grid; a grid position indexes straight into it, so its order decides
	 * both what each cell shows and what a tap on it returns.
	 */
	ArrayList<ColorPickerData> array_colors = new ArrayList<>();

	/**
	 * Only stores the context; the views are looked up in onCreate, after the layout is set.
	 */
	public ColorChooserDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the findViewById calls below, which search this layout.
		setContentView(R.layout.color_picker_dialog);

		txt_header = findViewById(R.id.colorpicker_txt_header);
		grid_colors = findViewById(R.id.colorpicker_grid);
		// Must follow the grid lookup, since it sets the grid's adapter and click listener.
		FillColorsData();
		setListeners();

		rel_close = findViewById(R.id.colorpicker_rel_close);
		// Closing through this area never reaches the listener.
		rel_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Builds the entries in a fixed order where each id is the list position plus one, e.g. blue
	 * sits at position 5 with id 6.
	 */
	private void FillColorsData() {
		colors = new ArrayList<>();

		colors.add(red);
		colors.add(pink);
		colors.add(purple);
		colors.add(deeppurple);
		colors.add(indigo);
		colors.add(blue);
		colors.add(lightblue);
		colors.add(cyan);
		colors.add(teal);
		colors.add(green);
		colors.add(lightgreen);
		colors.add(lime);
		colors.add(yellow);
		colors.add(amber);
		colors.add(orange);
		colors.add(deeporange);
		colors.add(brown);
		colors.add(grey);
		colors.add(bluegrey);
		colors.add(darkgrey);

		// A fresh object for every color is needed; reusing one would leave every list slot
		// pointing at the same entry, all showing the last color.
		colors_data = new ColorPickerData();

		colors_data.color_id = 1;
		colors_data.color = red;
		colors_data.color_name = "red";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 2;
		colors_data.color = pink;
		colors_data.color_name = "pink";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 3;
		colors_data.color = purple;
		colors_data.color_name = "purple";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 4;
		colors_data.color = deeppurple;
		colors_data.color_name = "deeppurple";
		array_colors.add(colors_data);


		colors_data = new ColorPickerData();

		colors_data.color_id = 5;
		colors_data.color = indigo;
		colors_data.color_name = "indigo";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 6;
		colors_data.color = blue;
		colors_data.color_name = "blue";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 7;
		colors_data.color = lightblue;
		colors_data.color_name = "lightblue";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 8;
		colors_data.color = cyan;
		colors_data.color_name = "cyan";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 9;
		colors_data.color = teal;
		colors_data.color_name = "teal";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 10;
		colors_data.color = green;
		colors_data.color_name = "green";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 11;
		colors_data.color = lightgreen;
		colors_data.color_name = "lightgreen";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 12;
		colors_data.color = lime;
		colors_data.color_name = "lime";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 13;
		colors_data.color = yellow;
		colors_data.color_name = "yellow";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 14;
		colors_data.color = amber;
		colors_data.color_name = "amber";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 15;
		colors_data.color = orange;
		colors_data.color_name = "orange";
		array_colors.add(colors_data);


		colors_data = new ColorPickerData();

		colors_data.color_id = 16;
		colors_data.color = deeporange;
		colors_data.color_name = "deeporange";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 17;
		colors_data.color = brown;
		colors_data.color_name = "brown";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 18;
		colors_data.color = grey;
		colors_data.color_name = "grey";
		array_colors.add(colors_data);

		colors_data = new ColorPickerData();

		colors_data.color_id = 19;
		colors_data.color = bluegrey;
		colors_data.color_name = "bluegray";
		array_colors.add(colors_data);


		colors_data = new ColorPickerData();

		colors_data.color_id = 20;
		colors_data.color = darkgrey;
		colors_data.color_name = "darkgrey";
		array_colors.add(colors_data);



		// The adapter keeps this same list, so its positions line up with array_colors.
		color_picker_adapter = new ColorPickerAdapter(mContext, R.layout.colors_row_layout, array_colors);

		grid_colors.setAdapter(color_picker_adapter);

		grid_colors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Tapping the third cell, position 2, yields the purple int and the name "purple".
				int color = array_colors.get(position).color;
				String color_name = array_colors.get(position).color_name.trim();

				// Without a listener the tap still closes the dialog, but the choice is not
				// reported.
				if (myColorListener != null) {
					myColorListener.OnColorClick(view,color,color_name);
				}

				// Dismissing after the callback means the listener runs while the dialog is still
				// showing.
				dismiss();
			}
		});

	}

	/**
	 * Replaces any earlier listener; passing null makes color taps only dismiss the dialog.
	 */
	public void setColorListener(ColorListener colorListener) {
		this.myColorListener = colorListener;
	}

	private void setListeners() {

	}
}
