/*
 * Loads assignees and tags from the repository, marks as checked each item whose id is already
 * among the repository's saved filter ids, and publishes the lists through LiveData. Status and
 * priority options come from fixed lists and are marked the same way, but synchronously.
 * dataLoading is set true before each fetch and false when its callback arrives or on cancel.
 * Failures reach the UI as string resource ids on errors. Selections are read from and written to
 * the repository as whole id lists, and getTags also writes matched tags back.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import androidx.lifecycle.MutableLiveData
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.FiltersRepository
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class FilterVM(private val repository: FiltersRepository) : BaseViewModel() {

    val assignees = MutableLiveData<List<Assignee>>()
    val tags = MutableLiveData<List<Tag>>()
    /**
     * Holds a string resource id to show, not a message text.
     */
    val errors = MutableLiveData<Int>()
    /**
     * Set only when a tag title matches getTags's argument, so otherwise it keeps its previous
     * value.
     */
    val selectedTag = MutableLiveData<Int>()
    val tagEdited = MutableLiveData<Boolean>()

    fun getAdmins(){
        // Each branch of the callback first clears this, so the loading state ends on success and
        // on every failure type alike.
        dataLoading.value = true
        repository.getAdmins {
            dataLoading.value = false
            when(it){
                is APIResponse.Success -> {
                    it.body.forEach {
                        // Reads the saved ids from the repository once per item and only ever sets
                        // checked to true, never back to false.
                        if(getSavedAssigneesIds().contains(it.id)){
                            it.checked = true
                        }
                    }
                    assignees.value = it.body
                }

                is APIResponse.NetWorkError -> {
                    // The three failure branches map to three messages: no connection, timeout, or
                    // a generic error.
                    errors.value = R.string.check_internet_connection
                }

                is APIResponse.ConnectionTimeOut -> {
                    errors.value = R.string.connection_time_out
                }

                is APIResponse.Error -> {
                    errors.value = R.string.something_went_wrong
                }
            }
        }
    }

    // Tags that are already saved or whose title matches selectedTag are checked and saved
    fun getTags(selectedTag: String = ""){
        dataLoading.value = true
        repository.getTags {
            dataLoading.value = false
            when(it){
                is APIResponse.Success -> {
                    it.body.forEach {
                        // Because addTagToSavedTags writes back inside this loop, later reads see
                        // the new id; for example, with saved ids [3] and tag 7 matching by title,
                        // the saved ids become [3, 7].
                        if(getSavedTagsIds().contains(it.id) || it.title == selectedTag){
                            it.checked = true
                            // A null id becomes 0, which addTagToSavedTags ignores, so such a tag
                            // is checked but not saved.
                            addTagToSavedTags(it.id?:0)
                            // The sheet adds the tag just created, found by its title, to its choices.
                            if (it.title == selectedTag) this.selectedTag.value = it.id
                        }

                    }
                    tags.value = it.body
                }

                is APIResponse.NetWorkError -> {
                    errors.value = R.string.check_internet_connection
                }

                is APIResponse.ConnectionTimeOut -> {
                    errors.value = R.string.connection_time_out
                }

                is APIResponse.Error -> {
                    errors.value = R.string.something_went_wrong
                }
            }
        }
    }

    fun getStatusList(): List<StatusFilter>{
        // A fresh list is built on every call, so checked flags from an earlier call do not carry
        // over.
        val list = StatusFilter.getStatusFilters()
        list.forEach {
            if(getSavedStatusIds().contains(it.id)){
                it.checked = true
            }
        }
        return list
    }

    fun getPrioritiesList(): List<PriorityFilter>{
        val list = PriorityFilter.getPriorityFilters()
        list.forEach {
            if(getSavedPrioritiesIds().contains(it.id)){
                it.checked = true
            }
        }
        return list
    }


    fun cancel(){
        // Clears the loading flag here instead of waiting for a repository callback.
        dataLoading.value = false
        repository.cancel()
    }

    fun editTag(tagId: Int, title: String){
        // Runs the request on the io scheduler and observes on the main thread, because
        // LiveData.value may only be set from the main thread.
        CompositeDisposable().add(
            repository.editTag(tagId, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tagEdited.value = true
                    // Reloads the tags so the edited title is shown, passing no title, so
                    // selectedTag is left as it was.
                    getTags()
                }, {
                    // Mirrors the APIResponse mapping: ConnectException or UnknownHostException
                    // gives the connection message, SocketTimeoutException gives the timeout
                    // message, and anything else gives the generic one.
                    if (it is ConnectException || it is UnknownHostException)
                        errors.value = R.string.check_internet_connection
                    else if (it is SocketTimeoutException)
                        errors.value = R.string.connection_time_out
                    else
                        errors.value = R.string.something_went_wrong
                }))
    }


    private fun addTagToSavedTags(id: Int){
        // An id of 0 is skipped, which covers tags whose id was null.
        if(id != 0) {
            // Appends to the saved ids, unless already there, and writes the whole list back
            // through saveSelectedTags.
            val list = getSavedTagsIds().toMutableList().apply {
                if (!contains(id)) add(id)
            }
            saveSelectedTags(list)
        }
    }

    /**
     * Hands the whole list of checked ids to the repository.
     */
    fun saveSelectedStatuses(list: List<Int>){
        repository.setStatusFilters(list)
    }

    fun saveSelectedPriorities(list: List<Int>){
        repository.setPriorityFilters(list)
    }

    fun saveSelectedTags(list: List<Int>){
        repository.setTagsFilters(list)
    }

    fun saveSelectedAssignees(list: List<Int>){
        repository.setAssigneesFilters(list)
    }

    /**
     * Read fresh from the repository on every call, with no local copy kept.
     */
    fun getSavedAssigneesIds(): List<Int>{
        return repository.getAssigneeFilters()
    }

    fun getSavedTagsIds(): List<Int>{
        return repository.getTagFilters()
    }

    fun getSavedStatusIds(): List<Int>{
        return repository.getStatusFilters()
    }

    fun getSavedPrioritiesIds(): List<Int>{
        return repository.getPriorityFilters()
    }


}
