/*
 * Feeds a RecyclerView of accounts, creating an AccountViewHolder for each row and binding it to
 * the account at the same index. At most one row shows progress: showProgress records the matching
 * index and rebinds that row, onBindViewHolder turns the indicator on only at that index, and
 * stopProgress clears the index and rebinds the row.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.databinding.ItemAccountLoginBinding
import com.jalberix.wialon.presentation.support.OnItemClickListener
import java.util.NoSuchElementException

class AccountsAdapter : RecyclerView.Adapter<AccountViewHolder>() {

    /**
     * Index into accounts of the row currently showing progress, or null when no row does.
     */
    private var progressItem: Int? = null

    private val accounts: MutableList<Account> = mutableListOf()

    private var itemClickListener: OnItemClickListener<in Account>? = null
    private var itemRemoveClickListener: AccountViewHolder.OnItemRemoveClickListener? = null

    fun setData(accounts: List<Account>) {
        this.accounts.clear()
        this.accounts.addAll(accounts)
        notifyDataSetChanged()
    }

    /**
     * Show progress for account item
     * @param accountName account to show progress
     */
    fun showProgress(accountName: String) {
        try {
            // Takes the first account whose name matches, so for names ["a", "b"] and "b" it
            // stores 1 and rebinds row 1. If nothing matches, first throws, the exception is only
            // printed, and progressItem keeps its earlier value.
            progressItem = accounts.withIndex()
                .filter { it.value.name == accountName }
                .map { it.index }
                .first()
            notifyItemChanged(progressItem!!)
        } catch(exception: NoSuchElementException) {
            exception.printStackTrace()
        }
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener<in Account>?) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemRemoveClickListener(itemRemoveClickListener: AccountViewHolder.OnItemRemoveClickListener?) {
        this.itemRemoveClickListener = itemRemoveClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAccountLoginBinding.inflate(inflater, parent, false)
        // Listeners are copied into each holder when it is created, so holders built earlier keep
        // whatever listener was set at that time.
        return AccountViewHolder(binding).apply {
            setItemClickListener(itemClickListener)
            setItemRemoveClickListener(itemRemoveClickListener)
        }
    }

    override fun getItemCount(): Int = accounts.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position], position)
        holder.showProgress(position == progressItem)
    }

    fun stopProgress() {
        // Inside apply, this is the old index, so that row is rebound without progress after the
        // field is cleared. Nothing happens when no row is marked.
        progressItem?.apply {
            progressItem = null
            notifyItemChanged(this)
        }
    }
}
