/*
 * Popup that shows a trip's expense plan as editable rows, one per PoiInfo, with a total shown in
 * the current currency and in the CNY label. The constructor builds the currency arrays and the
 * type list, then adds each row through addRow, buildRowTable and createItemView, and each row
 * registers an InputPanel in itemRows. The listener classes in this package read and write the
 * window's package-private fields directly: currencyIndex, exchangeRate and currentCurrency drive
 * conversion, itemRows feeds recalculateTotal, and ignoreTextChange lets the currency buttons
 * rewrite amount fields without the watchers reacting.
 */
package com.example.slidingmenu.popup;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.bean.InputPanel;
import com.bean.PoiInfo;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MoneyPlanWindow extends PopupWindow {

	// 定义界面上的控件
	Button selectorButton;
	/**
	 * Description view of the row whose save was last clicked; SaveItemClickListener sets it and
	 * updateSummary writes the given text into it.
	 */
	TextView summaryView;
	public Dialog dialog;
	/**
	 * Reassigned on every buildRowTable call, so it refers only to the most recently built row
	 * table.
	 */
	private TableLayout tableLayout;
	View contentView;
	private Button emptyStateButton;
	/**
	 * Holds the row tables; addRow adds them and RemoveAnimationListener removes them.
	 */
	LinearLayout itemContainer;
	// 货币币种选择条
	TextView currencyLabel;
	/**
	 * Holds the expense-type choices that initCurrencies fills. SelectorToggleClickListener shows
	 * it, and ItemSelectListener hides it again after a pick.
	 */
	ListView currencyMenuList;
	// 创建集合存储每一个输入框
	List itemRows = new ArrayList();

	/**
	 * Format pattern read from resources; updateTotal fills it with the currency label, total, CNY
	 * label and CNY amount as arguments 0 to 3.
	 */
	private String allMoneyLabel;
	String cnyLabel;
	/**
	 * Type-number view of the row whose selector opened the list; SelectorToggleClickListener sets
	 * it and ItemSelectListener writes into it.
	 */
	TextView selectedIndexView;
	/**
	 * Index of the shown currency in currencies and rates. initCurrencies sets it to 1 for the
	 * three-entry form, so the CNY label shows first.
	 */
	int currencyIndex = 0;
	/**
	 * Sent together with note to NetworkRequestTask when a row that was never saved is saved.
	 */
	String tripId;
	String note;
	// 总金额显示
	private TextView totalLabel;
	// 人民币与其他货币的汇率
	double exchangeRate = 1.0;

	/**
	 * 资金总金额
	 */
	String totalAmount;
	/**
	 * 单条支出金额
	 */
	String lastValue;

	/**
	 * While false, AmountTextWatcher skips mirroring and recomputing; the currency buttons clear
	 * it before each field rewrite, and the watcher sets it back after each change.
	 */
	boolean ignoreTextChange = true;
	/**
	 * 货币名称列表　货币汇率列表
	 */
	String[] currencies;
	/**
	 * rates[i] is the rate for currencies[i], parsed with Double.parseDouble when switching or
	 * saving; the CNY entry of the three-entry form is "1".
	 */
	String[] rates;

	/**
	 * 当前显示的货币
	 */
	String currentCurrency;
	/**
	 * 当前选择的支出类型
	 */
	int selectedIndex = 1;
	private Button prevButton, nextButton, addItemButton;
	/**
	 * Last valid index into currencies: 1 for the two-entry form and 2 for the three-entry form.
	 * SaveItemClickListener uses it to tell the two forms apart.
	 */
	int maxCurrencyIndex;
	/**
	 * showToast creates it once and afterwards reuses it with new text; release() cancels it.
	 */
	private Toast toast = null;

	// 当前的控制器
	private Plan_PoiActivity activity;
	/**
	 * 当前条目数量
	 */
	int itemCount = 0;
	/**
	 * 需要修改金额的对象记录到此集合
	 */
	private List originalList;

	/**
	 * Order matters here. The views are looked up before initCurrencies, which writes to
	 * currencyLabel and totalLabel, and RowParams is created before the rows are added.
	 * planVisibility 2 means view-only: the add button is not made visible, and rows are built
	 * without edit buttons.
	 */
	public MoneyPlanWindow(Plan_PoiActivity activity, View.OnClickListener listener,
						   String localMoneyLabel, String otherMoneyLabel, String localExchangeRate,
						   String otherExchangeRate, String cnyStatus, String tripId, String note,
						   List list, int planVisibility) {
		super(activity);

		// itemCount starts at the number of given rows so that rows added later continue the index
		// sequence.
		if (list != null) {
			this.itemCount = list.size();
		}
		// Kept for removeItem, which removes the matching entry when a saved row is deleted.
		originalList = list;

		this.activity = activity;
		this.tripId = tripId;
		this.note = note;
		// 获取弹出窗口的布局信息
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE); // 通过activity获得布局的主容器LayoutInflater
		contentView = inflater.inflate(R.layout.moneyplanliebiao, null);
		emptyStateButton = (Button) (contentView
				.findViewById(R.id.no_create_trip));
		// 获取布局的主容器
		itemContainer = (LinearLayout) contentView.findViewById(R.id.ll_main);
		emptyStateButton.setOnClickListener(listener);
		// 列表添加的按钮
		addItemButton = (Button) contentView.findViewById(R.id.plan_add);
		// 货币币种选择条
		prevButton = (Button) contentView.findViewById(R.id.prev_button);
		nextButton = (Button) contentView.findViewById(R.id.next_button);

		currencyLabel = (TextView) contentView.findViewById(R.id.text_view_i);
		currencyMenuList = (ListView) contentView
				.findViewById(R.id.listpinglun);
		// 总金额显示
		totalLabel = (TextView) contentView.findViewById(R.id.add_money);

		// 初始化货币和下拉框
		initCurrencies(activity.getResources(), cnyStatus, localMoneyLabel, otherMoneyLabel,
				localExchangeRate, otherExchangeRate);

		setContentView(contentView);// 将layout添加到popupwindow中
		// 设置SelectPicPopupWindow弹出窗体的宽
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);// 可获得焦点
		// 获取输入法，当输入法弹出的时候 立即刷新，防止输入框被遮挡
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// initCurrencies has already set currencyIndex: 0 for the two-entry form, 1 otherwise.
		currentCurrency = currencies[currencyIndex];
		// 设置弹出窗口的半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		// A touch released above the Textplace1 view dismisses the window.
		contentView.setOnTouchListener(new PlanTouchDismissListener(this));
		// Every mode except 2 can add rows.
		if (planVisibility != 2) {
			// 显示添加按钮，绑定点击事件

			addItemButton.setVisibility(View.VISIBLE);
			addItemButton.setOnClickListener(new AddItemClickListener(this));
		}
		prevButton.setOnClickListener(new PrevCurrencyClickListener(this));
		nextButton.setOnClickListener(new NextCurrencyClickListener(this));
		// 选择支出类型的下拉列表
		currencyMenuList.setOnItemClickListener(new ItemSelectListener(this));

		// Must be set before any addRow call, because addRow skips the row while it is null.
		RowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (list != null && list.size() != 0) {
			// Row i uses index i, so the order of itemRows matches the order of the list.
			for (int index = 0, i = list.size(); index < i; index++) {
				addRow(index, (PoiInfo) list.get(index), planVisibility);
			}

		}
	}

	/**
	 * 新增一行
	 */
	public void addRow(int rowIndex, PoiInfo poiInfo, int planVisibility) {
		if (RowParams != null) {
			// Each row is wrapped in its own single-row TableLayout before it goes into the
			// container.
			TableLayout buildRow = buildRowTable(rowIndex, poiInfo,
					planVisibility);
			if (buildRow != null) {
				itemContainer.addView(buildRow, RowParams);
			}
		}
	}

	/**
	 * Layout params shared by every row table; assigned in the constructor.
	 */
	private LinearLayout.LayoutParams RowParams;

	/**
	 * Inflates one row, wires its listeners and records its views as an InputPanel at position
	 * index in itemRows. The amount text comes from poi.getNameEn and the type from getPageNo; for
	 * example, page number 3 puts the hotel label on the type button. With marginTop 1 the row
	 * view itself is returned with a selector background; any other value wraps it in a new
	 * LinearLayout.
	 */
	public View createItemView(int index, int marginTop, PoiInfo poi,
							   int planVisibility) {
		String nameEn = "";
		String day = "";
		if (poi != null) {
			nameEn = poi.getNameEn();
			day = resolveTypeName(poi.getPageNo() + "");
		}

		LinearLayout linearLayout = new LinearLayout(activity);
		// 用itemView填充布局

		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.moneyitem, null);
		itemView.setBackgroundDrawable(new BitmapDrawable());
		// 获取view 中的输入框,为输入框添加文本改变监听
		EditText multiNumberview = (EditText) itemView
				.findViewById(R.id.edit_textview);
		TextView multiplierView = (TextView) itemView.findViewById(R.id.text2);
		TextView countView = (TextView) itemView.findViewById(R.id.text2233);
		TextView tiponeView = (TextView) itemView.findViewById(R.id.text_desc);
		TextView typeView = (TextView) itemView.findViewById(R.id.text_day);

		tiponeView.setText(poi.getNameCn());
		// The watcher copies typed text into multiplierView, and recalculateTotal and the currency
		// buttons read that view as the row's amount.
		multiNumberview.addTextChangedListener(new AmountTextWatcher(this,
				multiplierView, multiNumberview));
		// 当只显示性格不能操作

		if (planVisibility == 2) {
			multiNumberview.setEnabled(false);
		}

		// 获取item 中的控制按钮
		Button deleteBtn = (Button) itemView.findViewById(R.id.button_dismiss);
		Button saveBtn = (Button) itemView.findViewById(R.id.button_s_s);
		Button editBtn = (Button) itemView.findViewById(R.id.plan_add);
		if (planVisibility != 2) {
			deleteBtn.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.VISIBLE);
		}
		// 设置条目序号
		countView.setText(new StringBuilder().append(index).toString());
		// 将每一行的view 对象存入集合方便处理
		InputPanel inputPanel = new InputPanel();
		inputPanel.setInputField(multiNumberview);
		inputPanel.setTipView(multiplierView);
		// countView shows the row's index. recalculateTotal renumbers it after each change, and
		// DeleteItemClickListener reads it as the removal position.
		inputPanel.setResultView(countView);
		// Inserts at index and shifts later panels; callers pass either the loop index or
		// itemCount.
		itemRows.add(index, inputPanel);
		// 为每一行的view 设置值
		multiNumberview.setText(CommonUtils.truncateToTwoDecimals(nameEn));
		multiplierView.setText(nameEn);
		// typeView holds the numeric type. ItemSelectListener updates it, and
		// SaveItemClickListener reads it as the day value.
		typeView.setText(new StringBuilder().append(poi.getPageNo()).toString());
		editBtn.setText(day);
		// 不是只读权限的允许保存和删除
		if (planVisibility != 2) {
			// 为按钮绑定事件
			deleteBtn.setOnClickListener(new DeleteItemClickListener(this,
					tiponeView, countView, itemView, multiNumberview, poi));

			saveBtn.setOnClickListener(new SaveItemClickListener(this,
					multiNumberview, multiplierView, tiponeView, typeView, poi));

			// The type button opens the shared expense-type list for this row.
			editBtn.setOnClickListener(new SelectorToggleClickListener(this,
					editBtn, typeView));

		}

		if (marginTop == 1) {
			itemView.setBackgroundResource(R.drawable.default_selector1);
		} else {
			linearLayout.addView(itemView);
			itemView = linearLayout;
		}
		return itemView;
	}

	/**
	 * 清楚界面
	 */
	public void release() {
		// Drops the references the window holds: it clears and nulls itemRows, cancels the toast,
		// and nulls views, arrays and the activity. Listeners check itemRows and currencyMenuList
		// for null before using them.
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
		// 检测空值
		if (emptyStateButton != null) {
			emptyStateButton = null;
		}
		if (itemRows != null) {
			itemRows.clear();
			itemRows = null;
		}

		if (currencies != null) {
			currencies = null;
		}

		if (rates != null) {
			rates = null;
		}

		if (currencyMenuList != null) {
			currencyMenuList = null;
		}

		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		if (activity != null) {
			activity = null;
		}

	}

	/**
	 * Creates the toast on first use and afterwards only swaps its text.
	 */
	public void showToast(int hintRes) {
		if (toast == null) {
			toast = Toast.makeText(activity, hintRes, Toast.LENGTH_SHORT);
		} else {
			toast.setText(hintRes);
		}
		toast.show();
	}

	/**
	 * 删除一行后移除数据和界面，重新计算金额并通知当前界面
	 */
	public void removeItem(int position, View itemView, String value,
			int type) {
		// position indexes both originalList and itemRows, so both must stay in row order; the
		// size checks turn an empty list into a no-op rather than an IndexOutOfBoundsException.
		itemCount--;
		if (originalList != null && originalList.size() != 0) {
			originalList.remove(position);
		}
		if (itemRows != null && itemRows.size() != 0) {
			itemRows.remove(position);
		}
		animateRemove(itemView);
		recalculateTotal();
		if (activity != null) {
			activity.subtractPrice(value, type);
		}
	}

	// 转发给当前界面处理
	public void reportItem(int itemIndex, String val, String startDateTime,
			String index, String restTime, String poiId) {
		// Does nothing once release() has set the activity to null.
		if (activity != null) {
			activity.applyPriceChange(itemIndex, val, startDateTime, index,
					restTime, poiId);
		}
	}

	/**
	 * Builds the parallel currencies and rates arrays in one of two forms. For cnyStatus "CNY" or
	 * "USD" there are two entries, local then other, and index 0 is shown. Otherwise the CNY label
	 * goes between them with rate "1", and index 1 is shown. It also fills the expense-type list.
	 */
	public void initCurrencies(Resources resources, String cnyStatus,
			String localMoneyLabel, String otherMoneyLabel,
			String localExchangeRate, String otherExchangeRate) {

		allMoneyLabel = resources.getString(R.string.all_money);
		cnyLabel = resources.getString(R.string.cny);
		// 默认
		if (cnyStatus.equals("CNY") || cnyStatus.equals("USD")) {
			currencies = new String[2];
			rates = new String[2];
			currencies[0] = localMoneyLabel;
			currencies[1] = otherMoneyLabel;
			rates[0] = localExchangeRate;
			rates[1] = otherExchangeRate;
			// 默认显示第一个

			updateTotal(localMoneyLabel, "0", cnyLabel, "0");
			currencyLabel.setText(currencies[0]);

		} else {
			currencyIndex = 1;
			currencies = new String[3];
			rates = new String[3];
			currencies[0] = localMoneyLabel;
			currencies[1] = cnyLabel;
			currencies[2] = otherMoneyLabel;
			rates[0] = localExchangeRate;
			rates[1] = "1";
			rates[2] = otherExchangeRate;
			// Both totals start at 0: in the shown currency and in CNY.
			updateTotal(currencies[1], "0", cnyLabel, "0");
			currencyLabel.setText(currencies[1]);

		}
		if (currencies != null) {
			// For example, three entries give maxCurrencyIndex 2.
			maxCurrencyIndex = currencies.length;
			maxCurrencyIndex--;
		}

		// 支出类型选项
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.textview_, R.id.online_user_list_item_textview);
		// The labels are added in the order of type ids 1 to 6 as resolveTypeName maps them, so
		// ItemSelectListener's position + 1 matches.
		adapter.add(resources.getString(R.string.ticket));
		adapter.add(resources.getString(R.string.traffic));
		adapter.add(resources.getString(R.string.hotel));
		adapter.add(resources.getString(R.string.dining));
		adapter.add(resources.getString(R.string.shopping));
		adapter.add(resources.getString(R.string.other));

		currencyMenuList.setAdapter(adapter);
	}

	/**
	 * Maps a type id string to its label: "1" gives ticket and so on up to "5" for shopping, and
	 * any other id gives other. For example, "3" gives the hotel label. The id comes back
	 * unchanged when the activity is null.
	 */
	private String resolveTypeName(String typeId) {
		if (activity != null) {
			Resources resources = activity.getResources();
			if (typeId.equals("1")) {
				typeId = resources.getString(R.string.ticket);
			} else if (typeId.equals("2")) {
				typeId = resources.getString(R.string.traffic);
			} else if (typeId.equals("3")) {
				typeId = resources.getString(R.string.hotel);
			} else if (typeId.equals("4")) {
				typeId = resources.getString(R.string.dining);
			} else if (typeId.equals("5")) {
				typeId = resources.getString(R.string.shopping);
			} else {
				typeId = resources.getString(R.string.other);
			}
		}
		return typeId;
	}

	/**
	 * 使用Animation 来实现一个item 移除的动态效果
	 */
	public void animateRemove(View v) {
		// The view leaves the container only when the animation ends, in RemoveAnimationListener;
		// a null view is ignored.
		if (v != null) {
			Animation animationRemove = AnimationUtils.loadAnimation(
					v.getContext(), R.anim.item_anim);
			// 可以对动画设置一个监听器
			animationRemove
					.setAnimationListener(new RemoveAnimationListener(this, v));
			// 触发动画
			v.startAnimation(animationRemove);
		}

	}

	/**
	 * Writes the given text into the description view of the last saved row, then passes the
	 * values to the activity.
	 */
	public void updateSummary(String convertedExpense, String expenseId,
			int indexId, String validDate) {
		summaryView.setText(convertedExpense);
		if (activity != null) {
			activity.addPriceItem(convertedExpense, expenseId, indexId,
					validDate);
		}
	}

	/**
	 * 更新总钱
	 */
	public void updateTotal(String newCurrencyLabel, String newTotalAmount,
			String cnyLabel, String newCnyAmount) {

		// Here cnyLabel is the parameter, which shadows the field of the same name.
		String total = MessageFormat.format(allMoneyLabel, newCurrencyLabel,
				CommonUtils.truncateToTwoDecimals(newTotalAmount), cnyLabel,
				CommonUtils.truncateToTwoDecimals(newCnyAmount));

		totalLabel.setText(total);
	}

	/**
	 * 创建每一行的TableRow
	 *
	 */
	public TableLayout buildRowTable(int index, PoiInfo poi,
			int planVisibility) {

		// Builds a new TableLayout for each row and stores it in tableLayout. createItemView gets
		// marginTop 1, so the row view itself goes into the TableRow.
		tableLayout = new TableLayout(activity);
		tableLayout.setLayoutParams(RowParams);
		tableLayout.setStretchAllColumns(true);

		TableRow tableRow1 = new TableRow(activity);

		tableRow1.addView(createItemView(index, 1, poi, planVisibility));

		if (tableLayout != null) {
			tableLayout.addView(tableRow1);
		}

		return tableLayout;
	}

	public void showDialog() {
		if (activity != null) {
			// Each call builds a new Dialog and overwrites the dialog field, so only the newest
			// one stays reachable through it.
			dialog = new Dialog(activity, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE); // 通过activity获得布局的主容器LayoutInflater
			View itemView = inflater.inflate(R.layout.activityxml, null);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.addContentView(itemView, linearParams);
			dialog.show();
		}
	}

	/**
	 * 重新计算总金额
	 */
	public void recalculateTotal() {
		// 当前支出总金额
		double total = 0;
		// 转换人民币金额
		float total_rmb = 0;
		// 获取 InputPanel 集合
		for (int index = 0, j = itemRows.size(); index < j; index++) {
			// Sums each row's mirror view, not its edit field, and counts empty or "." text as
			// zero. total_rmb is the running total divided by exchangeRate, unless the current
			// currency is the CNY label. For example, rows of 10 and 20 at rate 5 give 30 and 6.
			InputPanel list = (InputPanel) itemRows.get(index);
			// 获取转换后货币金额的文本区域
			TextView tv = list.getTipView();
			TextView result = list.getResultView();
			String text = tv.getText().toString();
			// Renumbers the rows so each index view matches its panel's position after deletions.
			result.setText(new StringBuilder().append(index).toString());
			if (!text.equals("") && !text.equals(".")) {
				total += Double.parseDouble(text);
				if (!currentCurrency.equals(cnyLabel)) {
					// 按汇率换算为人民币
					total_rmb = (float) (total / exchangeRate);
				} else {
					// 当前为人民币时直接使用
					total_rmb = (float) total;
				}

			}
		}
		updateTotal(currentCurrency, new StringBuilder()
				.append((float) total).toString(), cnyLabel, new StringBuilder()
				.append(total_rmb).toString());
		// totalAmount keeps the CNY figure, which SaveItemClickListener sends with SubmitInfoTask.
		totalAmount = new StringBuilder().append((float) total_rmb).toString();
	}

}
