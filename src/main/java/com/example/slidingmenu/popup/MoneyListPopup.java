/*
 * Shows a popup listing expense rows with amounts, a running total in two currencies, and prev and
 * next buttons that switch the display currency. The constructor sets up currencies and rates
 * through initCurrencies(). It then builds one table per PoiInfo through addItemRow(),
 * createItemTable() and createItemView(), storing each row's InputPanel in expenseItems. Amount
 * edits reach AmountTextWatcher2, which calls recalculateTotals(). The currency click listeners
 * rewrite every row's amount and then recalculate. The package-private fields are the state these
 * helper listeners read and write.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.Mivaro.Trip.BenDiPlan_PoiActivity;
import com.Mivaro.Trip.R;
import com.bean.InputPanel;
import com.bean.PoiInfo;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MoneyListPopup extends PopupWindow {

	View rootView;

	private Button noButton;

	private Button nextButton;

	private Button prevButton;

	/**
	 * Filled by initCurrencies() with the six category names; CurrencyItemClickListener hides it
	 * after a tap.
	 */
	ListView currencyList;

	Button currencyButton;

	private LinearLayout.LayoutParams layoutParams;

	private String allMoneyLabel;

	/**
	 * Resource string used as the second label of every total and compared with currentCurrency to
	 * choose between dividing and multiplying in conversions.
	 */
	String cnyCode;

	private Toast toast = null;

	private BenDiPlan_PoiActivity activity;

	private LinearLayout itemContainer;

	/**
	 * One InputPanel per row; the list position equals the rowIndex given to createItemView().
	 */
	List expenseItems;

	private TextView summaryText;

	TextView currencyLabel;

	/**
	 * Index into currencies and rates of the displayed currency; initCurrencies() leaves it at 0
	 * or 1.
	 */
	int currencyIndex;

	/**
	 * Divisor turning summed amounts into the cny total; the switchers update it only when moving
	 * to a non-cny currency, so while cny is shown it keeps the last foreign rate.
	 */
	double exchangeRate;

	String[] currencies;

	/**
	 * Last valid index of currencies, length minus one, bounding the next button.
	 */
	int maxIndex;

	/**
	 * Parallel to currencies; each entry is parsed with Double.parseDouble when its currency is
	 * selected.
	 */
	String[] rates;

	/**
	 * While false, AmountTextWatcher2 ignores an edit; the currency switchers clear it while
	 * rewriting row fields.
	 */
	boolean watching;

	private TableLayout table;

	/**
	 * Kept equal to currencies[currencyIndex] by the constructor and the switchers.
	 */
	String currentCurrency;

	/**
	 * Scratch text for the switchers' number-to-string conversion.
	 */
	String tempText;

	public MoneyListPopup(BenDiPlan_PoiActivity activity,
			View.OnClickListener itemsOnClick, String currentCurrency, String nextCurrencyCode, String conversionRate, String nextCodeCnyRate, String dateString, String days, String peopleCnt, List list, int type) {

		super(activity);

		// These defaults must be set before initCurrencies() and the row builders run:
		// initCurrencies() may raise currencyIndex to 1, and createItemView() appends to
		// expenseItems.
		expenseItems = new ArrayList();

		currencyIndex = 0;

		exchangeRate = 1.0;

		watching = true;

		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.moneyplanliebiao, null);

		noButton = (Button) rootView.findViewById(R.id.no_create_trip);

		itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_main);

		noButton.setOnClickListener(itemsOnClick);

		prevButton = (Button) rootView.findViewById(R.id.prev_button);

		nextButton = (Button) rootView.findViewById(R.id.next_button);

		currencyLabel = (TextView) rootView.findViewById(R.id.text_view_i);

		currencyList = (ListView) rootView.findViewById(R.id.listpinglun);

		summaryText = (TextView) rootView.findViewById(R.id.add_money);

		Resources resources = activity.getResources();

		// Needs currencyLabel, currencyList and summaryText looked up first, since it writes to
		// all three.
		initCurrencies(resources, dateString, currentCurrency, nextCurrencyCode, conversionRate, nextCodeCnyRate);

		// 设置弹出窗体的View
		this.setContentView(rootView);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Reads currencyIndex as initCurrencies() left it, so the starting currency is
		// currencies[0] or currencies[1].
		this.currentCurrency = currencies[currencyIndex];

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		rootView.setOnTouchListener(new MoneyListTouchListener(this));

		prevButton.setOnClickListener(new PrevCurrencyClickListener2(this));

		nextButton.setOnClickListener(new NextCurrencyClickListener2(this));

		currencyList
				.setOnItemClickListener(new CurrencyItemClickListener(this));

		// With no items the popup shows only the zero totals written by initCurrencies().
		if (list == null || list.size() == 0) {
			return;
		}

		int len = list.size();

		for (int i = 0; i < len; i++) {

			PoiInfo pinfo = (PoiInfo) list.get(i);

			// Passing i as the row index keeps expenseItems in the same order as the rows.
			addItemRow(i, pinfo,type);
		}

	}

	/**
	 * Maps type codes "1" to "5" to localized category names and any other code to "other"; with
	 * no activity the code string is returned unchanged.
	 */
	private String localizeType(String content) {
		
		String str = content;
		
		Resources r = null;
		
		if (activity != null) {
			
			r = activity.getResources();
			
			if (content.equals("1")) {

				str = r.getString(R.string.ticket);

			} else if (content.equals("2")) {

				str = r.getString(R.string.traffic);

			} else if (content.equals("3")) {

				str = r.getString(R.string.hotel);

			} else if (content.equals("4")) {

				str = r.getString(R.string.dining);

			} else if (content.equals("5")) {

				str = r.getString(R.string.shopping);

			} else {

				str = r.getString(R.string.other);

			}
		}
		
		return str;
	}
	
	public View createItemView(int rowIndex, int size, PoiInfo pinfo,int type) {

		
		String moneynumber="";
		
		String moneytype="";

		if (pinfo != null) {

			moneynumber = pinfo.getNameEn();

             // Concatenating with an empty string turns the page number into the type code string
             // localizeType() expects.
             moneytype = localizeType(pinfo.getPageNo()+"");
           

		}


		LinearLayout ll_content = new LinearLayout(activity);

		LayoutInflater factory = LayoutInflater.from(activity);

		View view = factory.inflate(R.layout.moneyitem, null);

		view.setBackgroundDrawable(new BitmapDrawable());

		EditText inputField = (EditText) view
				.findViewById(R.id.edit_textview);

		TextView tipView = (TextView) view.findViewById(R.id.text2);

		TextView resultView = (TextView) view
				.findViewById(R.id.text2233);
		// Description TextView
		TextView tv_price = (TextView) view.findViewById(R.id.text_desc);

		// Disabled, so the amount changes only programmatically, as the currency switchers do.
		inputField.setEnabled(false);
		// Prices enabled listener
		inputField.addTextChangedListener(new AmountTextWatcher2(
				this, tipView, inputField));

		tv_price.setText(pinfo.getNameCn());
		// Delete button
		Button delBtn = (Button) view.findViewById(R.id.button_dismiss);

		//Modify the button
		Button upBtn = (Button) view.findViewById(R.id.button_s_s);
		//Additional button
		Button addBtn = (Button) view.findViewById(R.id.plan_add);

		// Any type except 2 shows the delete and edit buttons (0 is View.VISIBLE); type 2 keeps
		// their layout visibility.
		if (type != 2) {
			
			delBtn.setVisibility(0);
			
			upBtn.setVisibility(0);
			
		}
	

		// recalculateTotals() later rewrites this with the row's list position.
		resultView.setText(new StringBuilder(String.valueOf(rowIndex)).toString());

		InputPanel inflatedInput = new InputPanel();

		inflatedInput.setInputField(inputField);

		inflatedInput.setTipView(tipView);

		inflatedInput.setResultView(resultView);

		// add(index, element) throws unless rowIndex is at most the current size, so rows must be
		// built in order from 0.
		expenseItems.add(rowIndex, inflatedInput);

		String formatted = CommonUtils.truncateToTwoDecimals(moneynumber);

		// The watcher is already attached and this panel is already listed, so this call copies
		// the truncated text into tipView and recalculates; the next statement puts the
		// full-precision value back in tipView.
		inputField.setText(formatted);

		tipView.setText(moneynumber);

		addBtn.setText(moneytype);

		// createItemTable() always passes 1, so the view gets the selector background and is
		// returned unwrapped; any other size wraps it in a plain LinearLayout.
		if (size == 1) {

			view.setBackgroundResource(R.drawable.default_selector1);

		} else {

			ll_content.addView(view);

			view = ll_content;

		}

		return view;
	}

	/**
	 * Clears references and cancels any toast; the window itself is not dismissed here.
	 */
	public void release() {
		
		if (rootView != null) {
			
			rootView.clearFocus();
			
			rootView = null;
			
		}
		if (noButton != null) {
			
			noButton = null;
			
		}
		
		
		// AmountTextWatcher2 checks expenseItems for null, so edits after release() skip
		// recalculation.
		if (expenseItems != null) {
			
			expenseItems.clear();
			
			expenseItems = null;
			
		}
		
		if (currencies != null) {
			currencies = null;
		}
		
		if (rates != null) {
			rates = null;
		}
		
		if (currencyList != null) {
			
			currencyList = null;
			
		}
		
		if (toast != null) {

			toast.cancel();

			toast = null;

		}
		
		
		if (activity != null) {
			
			activity = null;
			
		}
		
	}

	public void addItemRow(int rowIndex, PoiInfo pinfo, int type) {

		// A fresh wrap-content instance on each call, which createItemTable() also applies to the
		// table.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (layoutParams != null) {

			TableLayout tableLayout = createItemTable(rowIndex, pinfo, type);

			if (tableLayout != null) {

				itemContainer.addView(tableLayout, layoutParams);

			}

		}

	}

	public void initCurrencies(Resources r, String dateString, String currency, String nextCurrencyCode, String conversionRate, String nextCodeCnyRate) {

		allMoneyLabel = r.getString(R.string.all_money);

		cnyCode = r.getString(R.string.cny);

		// For "CNY" or "USD" the list is [currency, nextCurrencyCode] starting at index 0;
		// otherwise cny is inserted between them with rate "1" and index 1 is selected.
		if (dateString.equals("CNY") || dateString.equals("USD")) {

			currencies = new String[2];

			rates = new String[2];

			currencies[0] = currency;

			currencies[1] = nextCurrencyCode;

			rates[0] = conversionRate;

			rates[1] = nextCodeCnyRate;

			// Shows zero totals until the first recalculation.
			updateSummary(currency, "0",
					cnyCode, "0");

			currencyLabel.setText(currencies[0]);

		} else {

			currencyIndex = 1;

			currencies = new String[3];

			rates = new String[3];

			currencies[0] = currency;

			currencies[1] = cnyCode;

			currencies[2] = nextCurrencyCode;

			rates[0] = conversionRate;

			rates[1] = "1";

			rates[2] = nextCodeCnyRate;

			updateSummary(currencies[1], "0",
					cnyCode, "0");

			currencyLabel.setText(currencies[1]);

		}


		if (currencies != null) {

			// Becomes 1 or 2 for the two- or three-entry arrays.
			maxIndex = currencies.length;

			maxIndex--;

		}

		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity,R.layout.textview_, R.id.online_user_list_item_textview);
		
		
		// The same six strings localizeType() returns, in code order 1 to 5 followed by other.
		adapter.add(r.getString(R.string.ticket));
		
		adapter.add(r.getString(R.string.traffic));
		
		adapter.add(r.getString(R.string.hotel));
		
		adapter.add(r.getString(R.string.dining));
		
		adapter.add(r.getString(R.string.shopping));
		
		adapter.add(r.getString(R.string.other));

		currencyList
				.setAdapter(adapter);

	}

	/**
	 * Fills the all_money pattern with two labels and two sums, each sum passed through
	 * truncateToTwoDecimals().
	 */
	public void updateSummary(String currencyLabel1, String sum1,
			String currencyLabel2, String sum2) {

		String text = MessageFormat.format(
				allMoneyLabel,
				new Object[] {
						currencyLabel1,
						CommonUtils.truncateToTwoDecimals(sum1),
						currencyLabel2,
						CommonUtils.truncateToTwoDecimals(sum2) });

		summaryText.setText(text);

	}
	

	public TableLayout createItemTable(int rowIndex, PoiInfo pinfo, int type) {
		
		// Overwrites the table field with each new row's table, so it refers only to the most
		// recently built one.
		table = new TableLayout(activity);
		//The entire row
		
		table.setLayoutParams(layoutParams);

		table.setStretchAllColumns(true);

		TableRow row = new TableRow(activity);
		
		row.addView(createItemView(rowIndex, 1, pinfo, type));
		
		if (table != null) {
			
			table.addView(row);
			
		}

		return table;
	}

	/**
	 * Sums every row's tipView text into sum1 and derives sum2 as sum1 / exchangeRate, or sum1
	 * itself when cny is current; both are narrowed to float for display. Example: foreign amounts
	 * 10 and 5 with exchangeRate 2 give sum1 15 and sum2 7.5.
	 */
	public void recalculateTotals() {

		double sum1 = 0L;

		double sum2 = 0L;

		int itemsSize = expenseItems.size();

		for (int i = 0; i < itemsSize; i++) {

			InputPanel localInputPanel = (InputPanel) expenseItems
					.get(i);

			TextView tipView = localInputPanel
					.getTipView();

			TextView resultView = localInputPanel
					.getResultView();

			String txt = tipView.getText().toString();

			// Renumbers each row's resultView with its list position on every pass.
			resultView.setText(new StringBuilder(String.valueOf(i)).toString());

			// Empty and "." entries are skipped; any other non-numeric text makes parseDouble
			// throw NumberFormatException to the caller.
			if (!txt.equals("") && !txt.equals(".")) {

				sum1 += Double.parseDouble(txt);

				sum2 = sum1 / exchangeRate;

				sum2 = !currentCurrency.equals(cnyCode)? (float) sum2
						: (float) sum1;

			}

		}

		updateSummary(currentCurrency, new StringBuilder(String.valueOf(
				(float) sum1)).toString(), cnyCode,
				new StringBuilder(String.valueOf((float) sum2)).toString());

	}
}
