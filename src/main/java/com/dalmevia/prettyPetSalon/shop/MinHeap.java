package com.dalmevia.prettyPetSalon.shop;

import com.velvovan.iPhoneToAndroid.NSComparator;
import com.velvovan.iPhoneToAndroid.NSComparisonResult;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSObject;

/**
 *              
 * A MinHeap Class to be used as Priority Queue.
 *                      
 */
public class MinHeap extends NSObject{

	/**
	 * Array form of the heap: the item at index i has children at 2i+1 and 2i+2, and index 0 holds
	 * the smallest item.
	 */
	public NSMutableArray mDataArray ;
	public String mComparatorSelector;
	public NSComparator mComparatorDelegate;

	public MinHeap()
	{
		super();
		mDataArray = new NSMutableArray();
		mComparatorSelector = null;
	}
	
	public void finalize() throws Throwable
	{
		 mDataArray = null;
		 super.finalize();
	}
	
	/** Following Function is used to set a custom Comparator Delegate which specifies how to compare two elements of the mDataArray based on a compareSelector  */
	public void setComparator(String aSelector, NSComparator delegate)
	{
		 // A comparator has to be set before a second push or any pop that compares, since the
		 // compare calls use it without a null check.
		 mComparatorSelector = aSelector;
		 mComparatorDelegate = delegate;
	}
	
	/** Following Function is used to insert an object to the Min Heap and do the Heapify Up later on */
	public void push(Object obj)
	{
		 /* Insert an object to the Min Heap and do the Heapify Up operation later on */
		mDataArray.addObject(obj);
		minHeapifyUp();
	}

	/** Following Function is used to extract minimum element from the heap which also does the heapifyDown to re-adjust others */	
	public Object pop()
	{
		/* Extract minimum element from the heap which also does the heapifyDown to re-adjust others */
		return minHeapifyDown();
	}
	
	public Object peek()
	{
		// Returns the smallest item without removing it.
		return mDataArray.objectAtIndex(0);
	}
	
	/** Following Function returns the number of elements in the heap */
	public int count()
	{
		 /* Returns the number of elements in the heap */
		return mDataArray.count();
	}
	
	/** Following Function to get an array of MinHeap objects */
	public NSMutableArray array()
	{
		 /* Returns an array of the objects in the heap */
		return mDataArray;
	}
	
	/** Following Function is used to perform the heapifyUp operation to maintain the heap property */
	public void minHeapifyUp()
	{
		/* Adjust the heap from bottom up by comparing the parent and child elements */
		long currentIndex = mDataArray.count() - 1;
		
		// A single item needs no sifting.
		if(currentIndex > 0)
		{
			while(true)
			{
				long parentIndex = getParentIndex(currentIndex);
				
				// Index 0 has parent -1 here, because (0-1)/2 is 0 in long arithmetic, so this
				// check never stops the loop. The loop ends through the comparison instead: at the
				// root, the item is compared with itself and is not ascending.
				if(parentIndex < 0) break;
				// Only a strictly smaller child moves up, so equal items keep their current place.
				if( mComparatorDelegate.compare(mDataArray.objectAtIndex(currentIndex), mDataArray.objectAtIndex(parentIndex)) != NSComparisonResult.NSOrderedAscending)
					break;
				
				/* Swap elements at parentIndex and currentIndex and adjust currentIndex */
				swapElement(currentIndex, parentIndex);
				currentIndex = parentIndex;
			        
			}
		}
		
		
	}
	
	/** Following Function is used to perform the heapifyDown operation to maintain the heap property*/
	public Object minHeapifyDown()
	{
		Object output = null;
		
		/* Extract the minimum element of the heap and do the heapifyDown by putting the last element at top and then adjusting the heap from top to bottom */
		
		if(mDataArray.count() == 0){
			/* empty heap: nothing to extract */
		}
		else if(mDataArray.count() == 1)
		{
			output = mDataArray.objectAtIndex(0);
			mDataArray.removeObjectAtIndex(0);
		}
		else
		{
            // Returns null on an empty heap. Otherwise the root is taken, and the last item is
            // moved to the top and sifted down.
            output = mDataArray.objectAtIndex(0);
            mDataArray.removeObjectAtIndex(0);
			
			long currentIndex = 0;
			Object lastObj = mDataArray.lastObject();

			// Inserting at 0 shifts every index by one before the removal; the heap order is
			// restored by the loop below.
			mDataArray.insertObject(lastObj, 0);
			mDataArray.removeLastObject();

			while(true)
			{
				boolean hasLeftChild = false, hasRightChild = false;
				boolean leftViolation = false ,rightViolation = false;
				long leftChildIndex = getLeftChildIndex(currentIndex);
				long rightChildIndex = getRightChildIndex(currentIndex);
				hasLeftChild = (leftChildIndex < mDataArray.count());
				hasRightChild = (rightChildIndex < mDataArray.count());
				
				if(hasLeftChild && mComparatorDelegate.compare(mDataArray.objectAtIndex(currentIndex), (mDataArray.objectAtIndex(leftChildIndex))) == NSComparisonResult.NSOrderedDescending){
					leftViolation = true;
				}
				if(hasRightChild && mComparatorDelegate.compare(mDataArray.objectAtIndex(currentIndex), (mDataArray.objectAtIndex(rightChildIndex))) == NSComparisonResult.NSOrderedDescending)
					rightViolation = true;
				
			
				if((leftViolation && !rightViolation) ){
					/* Swap left element with current and adjust the currentIndex */
					swapElement(currentIndex, leftChildIndex);
					currentIndex = leftChildIndex;
				}
				else if(!leftViolation && rightViolation)
				{
					swapElement(currentIndex, rightChildIndex);
					currentIndex = rightChildIndex;
					
				}
				else if(leftViolation && rightViolation)
				{
					/* Swap the lower of the two children with current and adjust currentIndex */
					if(mComparatorDelegate.compare(mDataArray.objectAtIndex(leftChildIndex), (mDataArray.objectAtIndex(rightChildIndex)) )== NSComparisonResult.NSOrderedAscending)
					{
						swapElement(currentIndex, leftChildIndex);
						currentIndex = leftChildIndex;
						
					}
					else
					{
						swapElement(currentIndex, rightChildIndex);
					    currentIndex= rightChildIndex;
					}
					
					
				}
				else {
					break;
				}
				
			}
			
			
		}
		
		return output;
		
	}
	/** Following function is used to swap the elements of mDataArray at index a and b */
	public void swapElement(long a, long b)
	{
		/* Swap the two elements of mDataArray at index a and b */
		if(a < 0 || b < 0)
		{
			// Bad indexes are only printed and nothing is swapped.
			System.out.printf("Index out of range");
		}
		else if((a >= mDataArray.count() || b >= mDataArray.count()))
		{
			System.out.printf("Index out of range");
		}
		else
		{
			Object temp = mDataArray.objectAtIndex(a);
			mDataArray.replaceObjectAtIndex((int)a, mDataArray.objectAtIndex(b));
			mDataArray.replaceObjectAtIndex((int)b, temp);
		}
		 
	}
	/** Following function returns the parent index of the child with childIndex */
	public long getParentIndex(long idx)
	{
	    /* Return the parent Index of the child with index idx */
		return (long)Math.floor((idx-1)/2);
	}
	/** Following function returns the left child index of the parent with parentIndex */
	public long getLeftChildIndex(long idx)
	{
	     /* Return the left child Index of the parent with index idx */
		return (2*idx+1);		 
	}
	/** Following function returns the right child index of the parent with parentIndex */
	public long getRightChildIndex(long idx)
	{
		 /* Return the right child Index of the parent with index idx */
		return (2*idx+2);
	}
	
}
