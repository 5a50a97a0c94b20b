/*
 * Robolectric tests that check the generated R constants against the resources packaged with the
 * app. One test maps each constant back to its resource name or styleable slot. Another inflates
 * or loads every layout, animation, drawable, color and style. The last feeds a hand-built
 * attribute set through the SwipeListView styleable. The fields share one application and its
 * Resources.
 */
package com.ralvevo.canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources resources = app.getResources();

	@Test
	public void eachConstantNamesItsOwnResource() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields are checked, since the styleable's int[] field holds the attr
				// IDs and each int field holds an index into it.
				if (type == R.styleable.class) {
					if (field.getType() == int.class) {
						// Every int styleable field must carry this prefix:
						// SwipeListView_swipeMode yields swipeMode, whose R.attr ID must sit at
						// that index.
						String attr = field.getName().substring("SwipeListView_".length());
						assertEquals(attr, R.attr.class.getField(attr).getInt(null), R.styleable.SwipeListView[field.getInt(null)]);
					}
				} else {
					// Example: R.string.Version must resolve to
					// "com.ralvevo.canteen:string/Version".
					assertEquals("com.ralvevo.canteen:" + type.getSimpleName() + "/" + field.getName(), resources.getResourceName(field.getInt(null)));
				}
			}
		}
	}

	@Test
	public void eachResourceLoads() throws Exception {
		FrameLayout parent = new FrameLayout(app);
		for (Field field : R.layout.class.getFields()) {
			// With attachToRoot true, each inflated root joins parent, so the count below needs
			// each layout to add exactly one child.
			LayoutInflater.from(app).inflate(field.getInt(null), parent, true);
		}
		assertEquals(R.layout.class.getFields().length, parent.getChildCount());
		for (Field field : R.anim.class.getFields()) {
			assertNotNull(AnimationUtils.loadAnimation(app, field.getInt(null)));
		}
		for (Field field : R.drawable.class.getFields()) {
			assertNotNull(resources.getDrawable(field.getInt(null), null));
		}
		for (Field field : R.color.class.getFields()) {
			// The color value is unused; the loop fails only if a lookup throws.
			resources.getColor(field.getInt(null), null);
		}
		assertFalse(resources.getString(R.string.Version).isEmpty());
		for (Field field : R.style.class.getFields()) {
			app.getTheme().applyStyle(field.getInt(null), true);
		}
	}

	@Test
	public void swipeSettingsReadByName() {
		AttributeSet attributes = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.swipeMode, "left")
				.addAttribute(R.attr.swipeActionLeft, "dismiss")
				.addAttribute(R.attr.swipeActionRight, "reveal")
				.addAttribute(R.attr.swipeOpenOnLongPress, "true")
				.addAttribute(R.attr.swipeAnimationTime, "250")
				.addAttribute(R.attr.swipeOffsetLeft, "12px")
				.addAttribute(R.attr.swipeFrontView, "@id/front")
				.build();
		TypedArray swipe = app.obtainStyledAttributes(attributes, R.styleable.SwipeListView);
		// The attr's declared values must map "left" to 1, "dismiss" to 1 and "reveal" to 2.
		assertEquals(1, swipe.getInt(R.styleable.SwipeListView_swipeMode, 0));
		assertEquals(1, swipe.getInt(R.styleable.SwipeListView_swipeActionLeft, 0));
		assertEquals(2, swipe.getInt(R.styleable.SwipeListView_swipeActionRight, 0));
		assertTrue(swipe.getBoolean(R.styleable.SwipeListView_swipeOpenOnLongPress, false));
		assertEquals(250, swipe.getInt(R.styleable.SwipeListView_swipeAnimationTime, 0));
		// A px value is not scaled by density, so the delta of 0 demands exactly 12.
		assertEquals(12f, swipe.getDimension(R.styleable.SwipeListView_swipeOffsetLeft, 0), 0);
		assertEquals(R.id.front, swipe.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0));
		// Recycling comes after every read, as the array must not be used afterwards.
		swipe.recycle();
	}
}
