/*
 * Shows one saved Android account as a list row with its user name, an optional host line, and a
 * remove button that can be swapped for a progress indicator. The adapter passes in the click and
 * remove listeners and then calls bind and showProgress for each position. Both click handlers
 * read the account from the latest bind and the holder's current adapter position, so bind must
 * run before any tap is delivered.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.databinding.ItemAccountLoginBinding
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.visible
import kotlinx.android.extensions.LayoutContainer

class AccountViewHolder(val itemBinding: ItemAccountLoginBinding) :
    RecyclerView.ViewHolder(itemBinding.root), Bindable<Account>, LayoutContainer {

    /**
     * Only bind sets this, so a tap arriving before the first bind would throw because this
     * lateinit property is still unset.
     */
    private lateinit var account: Account

    private var itemClickListener: OnItemClickListener<in Account>? = null
    private var itemRemoveClickListener: OnItemRemoveClickListener? = null

    override val containerView: View
        get() = itemBinding.root

    /**
     * Each handler reads the listener fields on every tap, so later setter calls take effect
     * without registering the handlers again.
     */
    init {
        showProgress(false)
        itemBinding.removeButton.setOnClickListener { view: View ->
            itemRemoveClickListener?.onItemRemoveClick(account, view, adapterPosition)
        }
        containerView.setOnClickListener { view: View ->
            itemClickListener?.onItemClick(account, view, adapterPosition)
        }
    }

    fun getItemRemoveClickListener(): OnItemRemoveClickListener? = itemRemoveClickListener

    fun setItemRemoveClickListener(itemRemoveClickListener: OnItemRemoveClickListener?) {
        this.itemRemoveClickListener = itemRemoveClickListener
    }

    @Suppress("UNCHECKED_CAST")
    fun getItemClickListener(): OnItemClickListener<Account>? {
        return itemClickListener as OnItemClickListener<Account>?
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener<in Account>?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Binds account to text views
     * @param account
     * @param position ignored
     */
    override fun bind(account: Account, position: Int) {
        this.account = account
        // The name is split at the first backslash, so "user\srv" gives user "user" and host
        // "srv". With no backslash both calls return the whole name, the host equals the user, and
        // the server line is hidden.
        val username = account.name.substringBefore("\\")
        val hostname = account.name.substringAfter("\\")

        itemBinding.usernameTextView.text = username

        if (hostname == username) {
            itemBinding.serverUrlTextView.gone()
        } else {
            itemBinding.serverUrlTextView.apply {
                text = hostname
                visible()
            }
        }

    }

    /**
     * INVISIBLE, unlike GONE, keeps each view's space, so the row keeps its size when the button
     * and spinner swap.
     */
    fun showProgress(isShow: Boolean) {
        if (isShow) {
            itemBinding.removeButton.visibility = View.INVISIBLE
            itemBinding.progress.visibility = View.VISIBLE
        } else {
            itemBinding.removeButton.visibility = View.VISIBLE
            itemBinding.progress.visibility = View.INVISIBLE
        }
    }

    interface OnItemRemoveClickListener {
        fun onItemRemoveClick(item: Account, v: View, position: Int)
    }
}
