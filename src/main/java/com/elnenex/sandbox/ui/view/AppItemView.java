/*
 * List row view that shows one app's icon, name, description, tag chips and an AppStateButton,
 * plus a report panel with two actions. setAppData stores the model in appData and fills the child
 * views from it, and the report handlers later read that same field, so they need setAppData to
 * have run first. Tag chips are TextViews kept in the tags container and reused across bindings,
 * so rebinding a recycled row changes visibility rather than adding and removing children.
 * releaseButton hands teardown to the button when the row is discarded.
 */
package com.elnenex.sandbox.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.glide.module.PackageIconModel;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.ui.FeedbackActivity;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.widget.CommonDialog;

public class AppItemView extends LinearLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView name;
    private TextView desc;
    private AppStateButton button;
    private X8DataModel.AppDataModel appData;
	private LinearLayout tags;
	private RelativeLayout reportLayout;
	private TextView reportNotGame;
	private TextView reportFeedback;

	public AppItemView(Context context) {
	    super(context);
	    initViews();
	}

	/**
	 * Either shows the tag row and removes the gap above the description, or hides the tags and
	 * gives the description a 4 dp top margin; the margin changes only when the description
	 * already has layout params.
	 */
	public void setTagViewEnable(boolean top) {
        if (top) {
			tags.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) desc.getLayoutParams();
			if (lp != null) {
				lp.topMargin = 0;
				desc.setLayoutParams(lp);
			}
		} else {
            tags.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) desc.getLayoutParams();
			if (lp != null) {
				lp.topMargin = (int) AppLauncher.dpToPx(getContext(), 4);
				desc.setLayoutParams(lp);
			}
		}
    }

	public X8DataModel.AppDataModel getAppData() {
    	return appData;
    }

    /**
     * data must not be null. Glide loads the icon asynchronously, from the app_icon URI or, when
     * that is empty, through a PackageIconModel built from shell_pkg.
     */
    public void setAppData(X8DataModel.AppDataModel data) {
        this.appData = data;

		if (!TextUtils.isEmpty(data.app_icon)) {
			Uri uri = Uri.parse(data.app_icon);
			Glide.with(getContext())
					.load(uri)
					.into(new ImageViewTarget<GlideDrawable>(icon) {
						@Override
						protected void setResource(GlideDrawable drawable) {
							icon.setImageDrawable(drawable);
						}
					});
		} else {
			Glide.with(getContext())
					.from(PackageIconModel.class)
					.load(new PackageIconModel(data.shell_pkg))
					.into(new ImageViewTarget<GlideDrawable>(icon) {
						@Override
						protected void setResource(GlideDrawable drawable) {
							icon.setImageDrawable(drawable);
						}
					});
		}

		name.setText(data.app_name);

    	desc.setText(buildDesc(data));

		updateTags(data);

        button.setAppDataModel(data);
    }

    /**
     * Forwards onDestroy to the state button; call it when the row is thrown away.
     */
    public void releaseButton() {
		button.onDestroy();
	}

    /**
     * Joins the non-empty labels, each followed by a space, then the formatted app_size, then
     * either " | summary" or, with no discovery data, a line break and the package name. Example:
     * labels {"RPG", "", "Online"} with summary "Fun" give "RPG Online <size> | Fun"; a null
     * discovery gives "<size>\r\n" plus app_pkg.
     */
    private String buildDesc(X8DataModel.AppDataModel data) {
		StringBuilder builder = new StringBuilder();
		if (data.discovery != null && data.discovery.labels != null) {
			for (String tag : data.discovery.labels) {
				if (!TextUtils.isEmpty(tag)) {
					builder.append(tag).append(" ");
				}
			}
		}
		builder.append(AppLauncher.formatSize(data.app_size));
		if (data.discovery == null) {
			builder.append("\r\n");
			builder.append(data.app_pkg);
		}
		if (data.discovery != null && !TextUtils.isEmpty(data.discovery.summary)) {
			builder.append(" | ");
			builder.append(data.discovery.summary);
		}
		return builder.toString();
    }

	/**
	 * Starting from an empty array means a missing discovery or tags list still reaches the hiding
	 * loop and clears the previous binding's chips.
	 */
	private void updateTags(X8DataModel.AppDataModel data) {
		int num = 0;
		String[] tags_result = new String[0];
		if (data.discovery != null && data.discovery.tags != null) {
			tags_result = data.discovery.tags;
		}
		for (int i = 0; i < tags_result.length; ++i) {
			String element = tags_result[i];
			TextView tag = makeTagView(num++, R.color.gray, R.drawable.rect_gray);
			tag.setText(element);
		}
		// Hide tag views left over from a previous binding
		for (int i = num; i < tags.getChildCount(); ++i) {
			// Children are never removed: going from three tags to one reuses child 0 and hides
			// children 1 and 2.
			TextView tv = (TextView) tags.getChildAt(i);
			if (null != tv) {
				tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reuses the child at index, or creates and appends one when getChildAt returns null; callers
	 * ask for indices 0, 1, 2 in order so the new view lands at that index. All children of tags
	 * are assumed to be TextViews.
	 */
	private TextView makeTagView(int index, int color, int bg) {
		TextView view = (TextView) tags.getChildAt(index);
		if (view == null) {
			view = new TextView(getContext());
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Only chips after the first get a left gap, so the row starts flush.
			if (index != 0) {
				lp.leftMargin = (int) AppLauncher.dpToPx(getContext(), 4);
			}
			tags.addView(view, lp);
		}
		// Visibility and style are reset on every call because a reused chip may have been hidden
		// by updateTags.
		view.setVisibility(View.VISIBLE);
		view.setTextSize(12);
		view.setTextColor(getResources().getColor(color));
		view.setBackgroundResource(bg);
		int padding = (int) AppLauncher.dpToPx(getContext(), 4);
		view.setPadding(padding, 0, padding, 0);
		return view;
	}

  private void initViews() {
		setOrientation(VERTICAL);
    // attachToRoot true makes this view the parent of the inflated children, so the lookups below
    // find them.
    LayoutInflater.from(getContext()).inflate(R.layout.app_item_view, this, true);
    icon = findViewById(R.id.icon);
    name = findViewById(R.id.name);
    desc = findViewById(R.id.desc);
    tags = findViewById(R.id.tags);
    button = findViewById(R.id.btn);
		reportLayout = findViewById(R.id.report);
		reportNotGame = findViewById(R.id.report_not_game);
		reportNotGame.setOnClickListener(this);
		reportFeedback = findViewById(R.id.report_feedback);
		reportFeedback.setOnClickListener(this);

		// AbsListView params fit a row handed to a ListView or GridView adapter: full width,
		// height wrapping the content.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void onClick(View view) {
		if (view == reportNotGame) {
			showNotGameDialog();
			hideReportPanel();
		} else if (view == reportFeedback) {
			openFeedback();
			hideReportPanel();
		}
  }

	private void showNotGameDialog() {
		// final lets both button listeners dismiss it; only confirm sends the report.
		final CommonDialog dialog = new CommonDialog(getContext());
		dialog.setTitle(R.string.dialog_title_not_game);
		dialog.setMessage(R.string.dialog_msg_not_game);
		dialog.setNegativeButton(R.string.dialog_button_cancel, new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(R.string.dialog_button_confirm, new OnClickListener() {
			@Override
			public void onClick(View view) {
				markNotGame();
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	private void markNotGame() {
		// Reads appData at confirm time, so it reports the app the row shows then.
		X8DataModel.getInstance(getContext()).reportNotGame(appData.app_pkg, appData.app_name);
	}

	public void hideReportPanel() {
		reportLayout.setVisibility(GONE);
	}

	/**
	 * If the package is not installed the exception is logged and FeedbackActivity starts anyway,
	 * without the app_info extra.
	 */
	private void openFeedback() {
		Intent feedback = new Intent(getContext(), FeedbackActivity.class);
		try {
			PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(appData.app_pkg, 0);
			feedback.putExtra("app_info", packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		getContext().startActivity(feedback);
	}

}
