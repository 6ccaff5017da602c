/*
 * Models one shopping product as a material item that can be sent through an Android Parcel. The
 * title, image, id and link come from the raw fields through lazy properties, and each is worked
 * out once on first use. The product type comes from a fixed two-level table looked up by mpTp and
 * prodTp. writeToParcel and CREATOR must keep the exact same field order, because the parcel
 * carries values by position only.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable
import java.text.NumberFormat
import java.util.Locale

data class MaterialShopping(
    override val materialType: String = TYPE,
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    private val description: String? = null,
    private val docId: String? = null,
    val id: String = "",
    private val imageUrl: String? = null,
    val nPayMblType: String? = null,
    val nPayPcType: String? = null,
    private val maker: String? = null,
    private val makerNo: String? = null,
    val mallNameOrg: String? = null,
    private val mallProductUrl: String? = null,
    private val mpTp: Int = 0,
    private val openDate: String? = null,
    private val price: String? = null,
    private val prodTp: Int = 0,
    private val productName: String? = null,
    val productTitle: String? = null
) : MaterialItem {

    override val title: String by lazy { productTitle.orEmpty() }
    override val image: String? by lazy { imageUrl }
    override val dataId: String by lazy { id }
    /**
     * An empty or null mallProductUrl falls back to the search base plus id, so for id "123" the
     * link ends in "/catalog/123".
     */
    override val link: String by lazy { mallProductUrl?.ifEmpty { null } ?: SHOPPING_SEARCH_URL + id }

    /**
     * Any index outside the table throws, and the catch turns that into null, as does a null cell.
     * For example, mpTp 1 and prodTp 4 give 5, while prodTp 9 or mpTp 3 give null.
     */
    val productType by lazy {
        try {
            GOODS_TYPE_MAPPING[mpTp][prodTp]
        } catch (e: Throwable) { null }
    }

    val isCompareProduct by lazy {
        // In the current table, 1 and 4 occur only in row 0, so this is true only when mpTp is 0.
        // A null productType gives false.
        listOf(1, 4).contains(productType)
    }

    val formattedPrice by lazy {
        price?.let {
            try {
                // "1234567" becomes "1,234,567", while "12.5" or a value beyond Int range throws,
                // which ends as an empty string.
                NumberFormat.getNumberInstance(Locale.US).format(it.toInt())
            } catch (e: Throwable) {
                null
            }
        }.orEmpty()
    }

    companion object {
        const val TYPE = "shopping"

        private const val SHOPPING_SEARCH_URL = "http://msearch.shopping.naver.com/catalog/"

        // Product type looked up as [mpTp][prodTp]
        private val GOODS_TYPE_MAPPING = arrayOf(
            arrayOf(null, 1, 10, 7, 4, 1, 1, 1, 1),
            arrayOf(null, 2, 11, 8, 5, 2, 2, 2, 2),
            arrayOf(null, 3, 12, 9, 6, 3, 3, 3, 3)
        )

        @JvmField
        val CREATOR = object: Parcelable.Creator<MaterialShopping> {
            override fun createFromParcel(parcel: Parcel): MaterialShopping {
                // Each read must match its writeToParcel counterpart in the same order, or every
                // later field shifts.
                return MaterialShopping(
                    materialType = parcel.readString() ?: TYPE,
                    imageWidth = if ((parcel.readInt()) == 0) null else parcel.readInt(),
                    imageHeight = if ((parcel.readInt()) == 0) null else parcel.readInt(),
                    description = parcel.readString(),
                    docId = parcel.readString(),
                    id = parcel.readString() ?: "",
                    imageUrl = parcel.readString(),
                    nPayMblType = parcel.readString(),
                    nPayPcType = parcel.readString(),
                    maker = parcel.readString(),
                    makerNo = parcel.readString(),
                    mallNameOrg = parcel.readString(),
                    mallProductUrl = parcel.readString(),
                    mpTp = parcel.readInt(),
                    openDate = parcel.readString(),
                    price = parcel.readString(),
                    prodTp = parcel.readInt(),
                    productName = parcel.readString(),
                    productTitle = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MaterialShopping?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(materialType)
        // A presence flag comes before the nullable Int, because writeInt cannot carry null.
        if (imageWidth == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(imageWidth)
        }
        if (imageHeight == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(imageHeight)
        }
        writeString(description)
        writeString(docId)
        writeString(id)
        writeString(imageUrl)
        writeString(nPayMblType)
        writeString(nPayPcType)
        writeString(maker)
        writeString(makerNo)
        writeString(mallNameOrg)
        writeString(mallProductUrl)
        writeInt(mpTp)
        writeString(openDate)
        writeString(price)
        writeInt(prodTp)
        writeString(productName)
        writeString(productTitle)
    }
}
