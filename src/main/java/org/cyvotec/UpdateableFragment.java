package org.cyvotec;

/************************************************************************************
 * Any Fragment which wishes to be updated globally about changes in the underlying
 * mortgage details should implement this interface.
 ***********************************************************************************/
public interface UpdateableFragment
{
    /**
     * Refreshes the fragment's views from the current mortgage data. Because it reads the inflated
     * view, callers should call it only after the fragment's view exists.
     */
    public void update();
}
