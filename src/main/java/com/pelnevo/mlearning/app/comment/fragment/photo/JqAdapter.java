/*
 * A BaseAdapter base class whose rows are string-keyed maps and whose subclasses supply only
 * getView. The mutators edit the shared list and, when their boolean flag is true, call
 * notifyDataSetChanged so the attached view redraws. The lookups scan the list from the front and
 * return the first match, or null or -1 when nothing matches. The list passed in is kept by
 * reference, so the caller and the adapter see the same changes.
 */
package com.pelnevo.mlearning.app.comment.fragment.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class JqAdapter extends BaseAdapter {
	protected List<HashMap<String, String>> items;
	protected LayoutInflater inflater;
	protected Activity activity;

	/**
	 * A null list is replaced by an empty ArrayList, so items is never null after construction.
	 */
	public JqAdapter(List<HashMap<String, String>> items, Activity activity) {
		this.items = items == null ? new ArrayList<HashMap<String, String>>()
				: items;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The id is the row position, so every id after an inserted or removed row shifts by one.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据某个位置*/

	public void insertItem(int positon, HashMap<String, String> item,
						   boolean update) {
		// positon must lie between 0 and the list size inclusive, or List.add throws
		// IndexOutOfBoundsException.
		this.items.add(positon, item);
		if (update) {
			notifyDataSetChanged();
		}
	}
	/**
	 * 添加开头*/

	public void addItem2Begin(HashMap<String, String> item, boolean update) {
		this.items.add(0, item);
		if (update) {
			notifyDataSetChanged();
		}
	}
	/**
	 * 移除某个*/

	public void removeItemAt(int position) {
		// This mutator always refreshes, because it has no update flag; the int argument selects
		// List.remove by index.
		this.items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 添加多个*/

	public void addItems2Begin(List<HashMap<String, String>> items,
							   boolean update) {
		if (items != null) {
			// The block keeps its own order ahead of the old rows: [c] plus [a, b] gives [a, b,
			// c].
			this.items.addAll(0, items);
			if (update) {
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * 清除所有*/

	public void clear(boolean update) {
		this.items.clear();
		if (update) {
			notifyDataSetChanged();
		}
	}


	/**
	 * 添加一条到尾部
	 */
	public void addItem2End(HashMap<String, String> item, boolean update) {
		// getCount() equals the list size here, so the row is appended.
		this.items.add(getCount(), item);
		if (update) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加多个到尾部
	 */
	public void addItems2End(List<HashMap<String, String>> items,
							 boolean update) {
		if (items != null) {
			this.items.addAll(getCount(), items);
		}
		// The refresh runs even when the argument is null, unlike addItems2Begin.
		if (update) {
			notifyDataSetChanged();
		}
	}
	/**
	 * 根据键值移除
	 */
	public void removeItemWithKeyValue(String key, String value) {
		// Only the first matching row is removed, and the break ends the loop right after the
		// removal. Rows without the key never match, and value must be non-null.
		for (HashMap<String, String> item : items) {
			if (value.equals(item.get(key))) {
				items.remove(item);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 根据keyString与valueString获得一条信息，如果没有，则返回null
	 */
	public HashMap<String, String> getItemByDoubleKeyValue(String keyString1, String valueString1, String keyString2, String valueString2) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> item = items.get(i);
			// Every row scanned before a match must hold both keys, or item.get returns null and
			// equals throws.
			if (item.get(keyString1).equals(valueString1) && item.get(keyString2).equals(valueString2)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据ID获取某条,没有返回null
	 */
	public HashMap<String, String> getItemByIdKeyValue(String idKey, String idValue) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> item = items.get(i);
			if (item.get(idKey).equals(idValue)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据标示符修改值
	 */
	public void changeValueByDoubleKeyValue(String indexKey1, String indexValue1, String indexKey2, String indexValue2, String key, String value, boolean reflesh) {
		// When no row matches, the index is -1 and nothing changes. Otherwise the value is put
		// into the stored map itself.
		int index = getIndexByDoubleKeyValue(indexKey1, indexValue1, indexKey2, indexValue2);
		if (index != -1) {
			HashMap<String, String> item = items.get(index);
			item.put(key, value);
			items.set(index, item);
			if (reflesh) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 根据ID修改值
	 */
	public void changeValueByIdValue(String idKey, String id, String indexKey, String indexValue, boolean reflesh) {
		int index = getIndexByIdKeyValue(idKey, id);
		if (index != -1) {
			HashMap<String, String> item = items.get(index);
			item.put(indexKey, indexValue);
			items.set(index, item);
			if (reflesh) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获得所有子项
	 */
	public List<HashMap<String, String>> getItems() {
		// This returns the live list, so changes made through it skip notifyDataSetChanged.
		return items;
	}

	/**
	 * 更新所有
	 */
	public void updateItems(List<HashMap<String, String>> items, boolean update) {
		// A null argument leaves the rows unchanged and skips the refresh.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			if (update) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 根据两个标符获得位置
	 */
	public int getIndexByDoubleKeyValue(String indexKey1, String indexValue1, String indexKey2, String indexValue2) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> lession = items.get(i);
			// Both keys must be present in every row scanned before the match, and the first match
			// wins.
			if (lession.get(indexKey1).equals(indexValue1) && lession.get(indexKey2).equals(indexValue2)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据id获得位置
	 */
	public int getIndexByIdKeyValue(String idKey, String id) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> nodes = items.get(i);
			if (nodes.get(idKey).equals(id)) {
				return i;
			}
		}
		return -1;
	}
	public void changeItemByIdKey(String idKey, String id, HashMap<String, String> map, boolean flag) {
		// size holds the found index, or -1. The whole map at that index is replaced with no
		// refresh.
		int size = getIndexByIdKeyValue(idKey, id);
		if (size != -1) {
			items.set(size, map);
		}
	}
}
