/*
 * Holds the state of a media picker as LiveData: the buckets, the loaded items, the ordered
 * selection and the item being viewed. init must run first, because it creates the loader that
 * loadBuckets and selectUris call. Selection orders start at 1 and stay without gaps: select gives
 * the next order, and deselect moves later orders down. Reloading with a list of URIs rebuilds the
 * items and selects the matches again in the list's order, which is how addCapturedFile keeps the
 * old selection and adds the new file.
 */
package gallery

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.navercorp.cineditor.picker.GalleryMediaType
import com.navercorp.cineditor.picker.galleryloader.GalleryListLoader
import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.model.GalleryViewItem

class GalleryViewModel(application : Application): AndroidViewModel(application) {

    val buckets : MutableLiveData<List<GalleryBucket>> = MutableLiveData()
    val selectedBucket : MutableLiveData<GalleryBucket> = MutableLiveData()
    val galleryItems : MutableLiveData<ArrayList<GalleryViewItem>> = MutableLiveData()

    val selectedItem : MutableLiveData<GalleryViewItem> = MutableLiveData()
    val selectedItems : MutableLiveData<ArrayList<GalleryViewItem>> = MutableLiveData()

    val currentItem : MutableLiveData<GalleryViewItem> = MutableLiveData()
    val selectedIndex : MutableLiveData<Int> = MutableLiveData()

    var selectionMode : Int = 0
    var maxSelectionCount: Int = 1

    lateinit var galleryMediaType : GalleryMediaType

    lateinit var galleryLoader: GalleryListLoader

    init {
        // Seeded here so that select and deselect can use the list with !! before anything is
        // loaded.
        selectedItems.value = ArrayList()
    }

    /**
     * Toggles the item. A selected item (selectionOrder above 0) is deselected. Otherwise, when
     * maxSelectionCount is 1, the earlier selection is cleared, and the item gets order size + 1
     * if the limit allows.
     */
    fun select(item : GalleryViewItem) {

        // 선택 되어있다면 해제.
        if (item.getSelectionOrder().get()!! > 0) {
            deselect(item)

        // 선택되어있지않다면
        } else {

            // 단일 선택이면 기존 선택 아이템 제거 (deselect가 목록을 수정하므로 복사본을 순회)
            if (maxSelectionCount == 1)
                for (i in ArrayList(selectedItems.value!!))
                    deselect(i)

            // 최대 선택 갯수를 넘어가는 경우는 선택하지 않는다.
            if (selectedItems.value!!.size < maxSelectionCount) {
                val items = selectedItems.value!!
                item.getSelectionOrder().set(items.size + 1)
                item.setVisible(maxSelectionCount != 1)
                items.add(item)
            }

        }

        // This is posted even when the limit stopped the selection, so observers hear about every
        // call.
        selectedItem.value = item
    }

    fun deselect(item : GalleryViewItem) {

        // Every item whose order is at or above the removed one drops by one, including the
        // removed item itself before it is reset to -1; removing order 2 from orders 1, 2 and 3
        // leaves orders 1 and 2.
        for (v in selectedItems.value!!) {
            if (v.getSelectionOrder().get()!! >= item.getSelectionOrder().get()!!)
                v.getSelectionOrder().set(v.getSelectionOrder().get()!! - 1)
        }

        item.getSelectionOrder().set(-1)
        selectedItems.value!!.remove(item)

        selectedItem.value = item
    }

    fun loadBuckets() {
        buckets.value = galleryLoader.getBuckets(getApplication<Application>())
    }

    /**
     * 전체 아이템 및 버킷을 리로드 한다. 이 때, 현재 선택되어 있는 아이템을 전달해 주는데,
     * 전달해 주는 곳에서는 이전 갤러리의 선택아이템을 전달해 주면, 리로딩 후에도 갤러리의 선택 상태가 유지 된다.
     */
    fun reloadWithSelection(selected : ArrayList<Uri>?) {
        loadBuckets()
        selectUris(selected)
    }

    fun selectUris(selected : ArrayList<Uri>?) {

        if (selected?.isNotEmpty() == true) {

            val selectedItems = ArrayList<Pair<Int, GalleryViewItem>>()
            // The callback pairs each loaded item whose URI matches an entry in selected with that
            // entry's index; a URI listed twice adds the same item twice.
            galleryItems.value = galleryLoader.getItems(getApplication<Application>()) { i ->
                for ((it, uri) in (selected ?: ArrayList()).withIndex()) {
                    if (uri == i.getUri()) {
                        selectedItems.add(Pair(it, i))
                    }
                }
            }

            // Only a single match also publishes its position in galleryItems through
            // selectedIndex.
            if (selectedItems.size == 1) {
                selectedIndex.value = galleryItems.value!!.indexOf(selectedItems[0].second)
                select(selectedItems[0].second)
            }
            else if (selectedItems.size > 1) {
                // Sorting by the index in selected lets select give orders in the caller's order,
                // not in gallery order; selected [b, a] makes b order 1 and a order 2.
                selectedItems.sortBy { it.first }

                val items = ArrayList<GalleryViewItem>(selectedItems.size)
                for (item in selectedItems) {
                    items.add(item.second)
                }

                for (item in items) {
                    select(item)
                }
            }

        } else {
            // With no URIs, the items load with no callback and the current selection is left as
            // it is.
            galleryItems.value = galleryLoader.getItems(getApplication<Application>(), null)
        }

    }

    fun addCapturedFile(fileUri : Uri) {

        val list = ArrayList<Uri>()
        selectedItems.value?.forEach {
            it.getUri()?.let { uri -> list.add(uri) }
        }

        // Adding the file last gives it the highest order after the reload, as long as
        // maxSelectionCount allows it.
        list.add(fileUri)
        // Cleared so that the reload's select calls start numbering from 1 instead of adding after
        // the old entries.
        selectedItems.value?.clear()

        reloadWithSelection(list)
    }

    fun init(
        _galleryMediaType: GalleryMediaType,
        maxCount : Int,
        selectionMode : Int) {
        this.galleryMediaType = _galleryMediaType
        // galleryLoader is assigned only here, so changing galleryMediaType on its own does not
        // change the loader.
        this.galleryLoader = GalleryListLoader.create(_galleryMediaType)
        this.maxSelectionCount = maxCount
        this.selectionMode = selectionMode
    }

    fun setCurrentItem(item : GalleryViewItem) {
        currentItem.value = item
    }
}
