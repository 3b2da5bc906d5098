/*
 * Static helpers for integer arrays, lists and maps: duplicate detection, array joining, position
 * lookup in a map, and several sorts. They share no state.
 */
package com.jallevo.educatednumbers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ListUtils
{
    /**
     * Marks each value in a BitSet and returns true at the first value already marked, so {3,7,3}
     * stops at the second 3. Values must be non-negative, because BitSet rejects negative indexes.
     */
    static boolean hasDuplicate(int[] all)
    {
        int max=100000;

        BitSet set = new BitSet(max);
        set.set(0,max-1, false);
        for (int i : all) {
            if (set.get(i)) {
                return true;
            }
            set.set(i);
        }
        return false;
    }
    /**
     * The result takes A's component type, so B's elements must be storable in it or arraycopy
     * throws ArrayStoreException.
     */
    static <T> T[] concatArrays (T[] A, T[] B)
    {
        int aLen = A.length;
        int bLen = B.length;

        @SuppressWarnings("unchecked")
        T[] C = (T[]) Array.newInstance(A.getClass().getComponentType(), aLen+bLen);
        System.arraycopy(A, 0, C, 0, aLen);
        System.arraycopy(B, 0, C, aLen, bLen);

        return C;
    }
    /**
     * Returns the key's position in the map's iteration order, or null if the key is absent, so
     * the position only means something for ordered maps.
     */
    static Integer indexOfKey(Map<Integer,Integer> collection, int key)
    {
        int i=0;
        for(Map.Entry<Integer,Integer> entry: collection.entrySet())
        {
            if(entry.getKey()==key) return i;
            ++i;
        }
        return null;
    }
    /**
     * Parses rows such as "12-3-7" into numbers, skipping empty pieces and dropping rows with
     * none. It sorts the rows by their first number only and joins them back, so {"10-2","3-8"}
     * becomes {"3-8","10-2"}. Numbers within a row keep their order.
     */
    static ArrayList<String> sortDashSeparatedRows(ArrayList<String> rows)
    {
        ArrayList<ArrayList<Integer>> sortedList=new ArrayList<>();
        ArrayList<Integer> newRow;
        for(String sRow: rows)
        {
            newRow=new ArrayList<>();
            String[] cells=sRow.split("-");
            for(int i=0; i<cells.length; i++)
            {
                if(cells[i].length()>0) newRow.add(Integer.valueOf(cells[i]));
            }
            if(newRow.size()>0) sortedList.add(newRow);
        }
        Collections.sort(sortedList,new Comparator<ArrayList<Integer>>() {
            @Override
            public int compare( final ArrayList<Integer> o1, final ArrayList<Integer> o2 ) {

                return o1.get(0).compareTo(o2.get(0));
            }
        });

        ArrayList<String> finalList=new ArrayList<>();
        String newRow1;
        for(ArrayList<Integer> list1: sortedList)
        {
            newRow1="";
            for(int value1: list1)
            {
                newRow1=newRow1+"-"+String.valueOf(value1);
            }
            // substring(1) drops the dash added before the first number.
            if(newRow1.length()>0) finalList.add(newRow1.substring(1));
        }
        return finalList;
    }

    /**
     * Sorts in place. The first comparator that does not tie decides, and later ones only break
     * ties.
     */
    static <T> void sortByComparators(ArrayList<T> list, final ArrayList<Comparator<T>> comparatorList)
    {
        if ( comparatorList.isEmpty() )
        {
            throw new IllegalArgumentException( "comparatorList is empty." );
        }

        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare( T arg1, T arg2 ) {
                for ( Comparator<T> comparator : comparatorList ) {
                    if ( comparator.compare( arg1, arg2 ) > 0 ) {
                        return 1;
                    } else if ( comparator.compare( arg1, arg2 ) < 0 ) {
                        return -1;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Orders entries by value descending, then by key ascending, into a LinkedHashMap that keeps
     * that order. Keys and values are cast to Integer, so {1=5,2=9,3=5} becomes {2=9,1=5,3=5}.
     */
    static <K, V extends Comparable<? super V>> Map<K, V> sortMapByValueDesc(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>()
        {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2)
            {
                if((Integer)o1.getValue() < (Integer)o2.getValue())return 1;
                else if(((Integer)o1.getValue()).intValue() == ((Integer)o2.getValue()).intValue()) return ((Integer)o1.getKey()).compareTo((Integer)o2.getKey());
                else return -1;
            }
        });

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list)
        {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
