package com.rennovex.matchup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Like RadioGroup, it keeps one selection in checkedId. It also handles a RadioButton found among
 * the direct children of a child ViewGroup.
 */
public class MyRadioGroup extends LinearLayout {

	/**
	 * The listener is called from setCheckedId each time checkedId is assigned.
	 */
	public static interface OnCheckedChangedListener {
		/**
		 * <p>
		 * Called when the checked radio button of the group has changed.
		 * </p>
		 * 
		 * @param parent
		 *            The group whose checked button has changed.
		 * @param checkedId
		 *            The id of the newly checked radio button.
		 */
		void onCheckedChanged2(MyRadioGroup parent, int checkedId);
	}

	// holds the checked id; the selection is empty by default
	private int checkedId = View.NO_ID;
	// tracks children radio buttons checked state
	private CompoundButton.OnCheckedChangeListener buttonCheckListener;
	// holds the listener provided by the user
	private OnCheckedChangedListener checkedListener;
	// hold the listener provided by user to listen view hierarchy change on
	// MyRadioGroup
	private ChildHierarchyListener hierarchyListener;
	// keeps track of programmatic change to avoid notifying listeners twice
	private boolean suppressCallback = false;

	/**
	 * {@inheritDoc}
	 */
	public MyRadioGroup(Context context) {
		// Only this constructor forces VERTICAL. The XML constructor leaves orientation to the
		// attributes.
		super(context);
		setOrientation(VERTICAL);
		init();
	}

	/**
	 * {@inheritDoc}
	 */
	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The internal hierarchy listener must be installed before any child is added, or added
	 * buttons never get buttonCheckListener.
	 */
	private void init() {
		buttonCheckListener = new CheckedListener();

		hierarchyListener = new ChildHierarchyListener();

		// need a different hierarchy listener to return both user hierarchy
		// listener and our hierarchy listener
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// The user listener only becomes the delegate. Passing null removes the delegate but keeps
		// the internal wiring.
		hierarchyListener.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// checkedId may have been recorded by addView during inflation. The button is re-checked
		// silently, then the listener is notified once.
		if (checkedId != View.NO_ID) {
			suppressCallback = true;
			setButtonChecked(checkedId, true);
			suppressCallback = false;

			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// This runs before super.addView, so the new child is not yet in the tree. A newly added
		// checked button unchecks the previous one, so the last checked button added wins.
		if (child instanceof RadioButton) {
			RadioButton button = (RadioButton) child;
			if (button.isChecked()) {
				suppressCallback = true;

				if (checkedId != View.NO_ID)
					setButtonChecked(checkedId, false);

				suppressCallback = false;
				setCheckedId(button.getId());
			}
		} else if (child instanceof ViewGroup) {
			// 层级结构
			RadioButton button = findFirstRadioButton((ViewGroup) child);
			// For a ViewGroup child, only the button returned by findFirstRadioButton is
			// considered.
			if (button != null && button.isChecked()) {
				suppressCallback = true;

				if (checkedId != View.NO_ID)
					setButtonChecked(checkedId, false);

				suppressCallback = false;
				setCheckedId(button.getId());
			}
		}

		super.addView(child, index, params);
	}

	/**
	 * 查找布局中直接包含的单选按钮
	 */
	public RadioButton findFirstRadioButton(ViewGroup viewGroup) {
		RadioButton firstRadioButton = null;
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			if (viewGroup.getChildAt(i) instanceof RadioButton) {
				firstRadioButton = (RadioButton) viewGroup.getChildAt(i);
				break;
			} else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
				firstRadioButton = findFirstRadioButton((ViewGroup) viewGroup.getChildAt(i));
				if (firstRadioButton != null) {
					break;
				}
			}
		}
		return firstRadioButton;
	}

	/**
	 * <p>
	 * Sets the selection to the radio button whose identifier is passed in
	 * parameter. Using -1 as the selection identifier clears the selection;
	 * such an operation is equivalent to invoking {@link #clearCheck()}.
	 * </p>
	 * 
	 * @param id
	 *            the unique id of the radio button to select in this group
	 * 
	 * @see #getCheckedRadioButtonId()
	 * @see #clearCheck()
	 */
	public void check(int id) {
		// Re-checking the current id does nothing. NO_ID always proceeds, so clearCheck notifies
		// even when nothing was checked.
		if (id != View.NO_ID && (id == checkedId)) {
			return;
		}

		// These setChecked calls are suppressed, so only setCheckedId notifies the listener.
		suppressCallback = true;
		if (checkedId != View.NO_ID) {
			setButtonChecked(checkedId, false);
		}

		if (id != View.NO_ID) {
			setButtonChecked(id, true);
		}
		suppressCallback = false;

		setCheckedId(id);
	}

	private void setCheckedId(int id) {
		checkedId = id;
		if (checkedListener != null) {
			checkedListener.onCheckedChanged2(this, checkedId);
		}
	}

	/**
	 * findViewById searches the whole subtree, so nested buttons are reached. Missing ids and
	 * views that are not RadioButtons are ignored.
	 */
	private void setButtonChecked(int id, boolean checked) {
		View radioButton = findViewById(id);
		if (radioButton != null && radioButton instanceof RadioButton) {
			((RadioButton) radioButton).setChecked(checked);
		}
	}

	/**
	 * <p>
	 * Returns the identifier of the selected radio button in this group. Upon
	 * empty selection, the returned value is -1.
	 * </p>
	 * 
	 * @return the unique id of the selected radio button in this group
	 * 
	 * @see #check(int)
	 * @see #clearCheck()
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * <p>
	 * Clears the selection. When the selection is cleared, no radio button in
	 * this group is selected and {@link #getCheckedRadioButtonId()} returns
	 * -1.
	 * </p>
	 * 
	 * @see #check(int)
	 * @see #getCheckedRadioButtonId()
	 */
	public void clearCheck() {
		check(View.NO_ID);
	}

	/**
	 * <p>
	 * Register a callback to be invoked when the checked radio button changes in
	 * this group.
	 * </p>
	 * 
	 * @param listener
	 *            the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(OnCheckedChangedListener listener) {
		checkedListener = listener;
	}

	@Override
	public RadioGroupLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RadioGroupLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioGroupLayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new RadioGroupLayoutParams(RadioGroupLayoutParams.WRAP_CONTENT, RadioGroupLayoutParams.WRAP_CONTENT);
	}

	// Child hierarchy listener that gets both the user listener and the
	// CheckedState internal listeners informed.
	private class ChildHierarchyListener implements OnHierarchyChangeListener {

		private OnHierarchyChangeListener delegate;

		@Override
		public void onChildViewAdded(View parent, View child) {
			// 布局内第一层级
			if (parent == MyRadioGroup.this && child instanceof RadioButton) {
				// checkedId and findViewById address buttons by id, so every wired button needs
				// one.
				if (child.getId() == View.NO_ID) {
					// Generate an unique ID for radio buttons that
					// don't have one
					child.setId(child.hashCode());
				}

				((RadioButton) child).setOnCheckedChangeListener(buttonCheckListener);
			} else if (parent == MyRadioGroup.this && child instanceof ViewGroup) {
				// Only this one button in the nested group reports to the group. Its sibling
				// buttons are not wired.
				RadioButton button = findFirstRadioButton((ViewGroup) child);
				if (button != null) {
					if (button.getId() == View.NO_ID) {
						button.setId(button.hashCode());
					}

					button.setOnCheckedChangeListener(buttonCheckListener);
				}
			}

			// The delegate runs after the internal wiring, for every child, buttons or not.
			if (delegate != null) {
				delegate.onChildViewAdded(parent, child);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			// 布局内第一层级
			if (parent == MyRadioGroup.this && child instanceof RadioButton) {

				((RadioButton) child).setOnCheckedChangeListener(null);

			} else if (parent == MyRadioGroup.this && child instanceof ViewGroup) {
				RadioButton button = findFirstRadioButton((ViewGroup) child);
				if (button != null) {
					button.setOnCheckedChangeListener(null);
				}
			}

			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}
	}

	// Listeners for the change of the check state of the child buttons.
	// Unchecks the previous button, updates the local checkedId
	// variable and informs the group's listener.
	private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking the old button below fires this listener again. The flag stops that
			// nested call.
			if (suppressCallback) {
				return;
			}

			suppressCallback = true;

			// isChecked is not consulted. Any state change of a wired button, including being
			// unchecked, records that button's id.
			if (checkedId != View.NO_ID) {
				// Parent has already a record of a checked button, we have to
				// remove this one
				setButtonChecked(checkedId, false);
			}

			// The flag is cleared before notifying, so later user taps are handled again.
			suppressCallback = false;

			setCheckedId(buttonView.getId());
		}
	}

	/**
	 * <p>
	 * This set of layout parameters defaults the width and the height of the
	 * children to {@link #WRAP_CONTENT} when they are not specified in the XML
	 * file. Otherwise, this class use the value read from the XML file.
	 * </p>
	 */
	public static class RadioGroupLayoutParams extends LinearLayout.LayoutParams {

		/**
		 * {@inheritDoc}
		 */
		public RadioGroupLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		/**
		 * {@inheritDoc}
		 */
		public RadioGroupLayoutParams(int w, int h) {
			super(w, h);
		}

		/**
		 * {@inheritDoc}
		 */
		public RadioGroupLayoutParams(int w, int h, float initWeight) {
			super(w, h, initWeight);
		}

		/**
		 * {@inheritDoc}
		 */
		public RadioGroupLayoutParams(ViewGroup.LayoutParams p) {
			super(p);
		}

		/**
		 * {@inheritDoc}
		 */
		public RadioGroupLayoutParams(MarginLayoutParams source) {
			super(source);
		}

		/**
		 * <p>
		 * Fixes the child's width to {@link #WRAP_CONTENT} and the child's
		 * height to {@link #WRAP_CONTENT} when not specified in the XML file.
		 * </p>
		 * 
		 * @param array
		 *            the styled attributes set
		 * @param widthAttr
		 *            the width attribute to fetch
		 * @param heightAttr
		 *            the height attribute to fetch
		 */
		@Override
		protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {
			// LinearLayout's params throw when layout_width or layout_height is missing.
			// Defaulting to WRAP_CONTENT lets the XML omit them.
			if (array.hasValue(widthAttr)) {
				width = array.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (array.hasValue(heightAttr)) {
				height = array.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}
}
