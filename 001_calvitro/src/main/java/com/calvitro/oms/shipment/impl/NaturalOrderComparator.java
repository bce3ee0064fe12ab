package com.calvitro.oms.shipment.impl;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares two strings in natural order, treating runs of digits as numeric values and the rest as characters.
 */
public class NaturalOrderComparator implements Comparator<String>, Serializable
{
	private static final long serialVersionUID = 385329570140982202L;

    /**
     * Walks both strings in step, skipping spaces and zeros before each position. When digit runs
     * start together, the runs are compared as numbers, so "item2" sorts before "item10".
     */
    @Override
	public int compare(final String aString1, final String aString2)
    {
        int nza = 0;
        int nzb = 0;
        int indexA = 0;
        int indexB = 0;
        char charA;
        char charB;

        // The loop ends only through a return. Once both strings are past their end, charAt gives
        // 0 on both sides and processRunDigits always returns.
        for (; ; indexA++, indexB++)
        {
            nza = 0;
            nzb = 0;

            // skip leading spaces and zeros
            charA = charAt(aString1, indexA);
            charB = charAt(aString2, indexB);

            while (Character.isSpaceChar(charA) || (charA == '0'))
            {
                if (charA == '0')
                {
                    nza++;
                }
                else
                // Only count the number of zeroes leading the last number compared
                {
                    nza = 0;
                }
                charA = charAt(aString1, ++indexA);
            }

            while (Character.isSpaceChar(charB) || (charB == '0'))
            {
                if (charB == '0')
                {
                    nzb++;
                }
                else
                // Only count the number of zeroes leading the last number compared
                {
                    nzb = 0;
                }
                charB = charAt(aString2, ++indexB);
            }

            // Process run of digits
            final Integer comparisonResult = processRunDigits(charB, charA, aString1, aString2, indexB, indexA,
                    nza, nzb);
            if (comparisonResult != null)
            {
                return comparisonResult;
            }
        }
    }

    /**
     * Compares the digit runs at the start of both strings. For example, "99" against "100" gives
     * -1 because the run is shorter, and "123" against "129" gives -1 from the first differing
     * digit.
     */
    int compareRight(final String aString1, final String aString2)
    {
        int bias = 0;
        int indexA = 0;
        int indexB = 0;

        // The longest run of digits wins. That aside, the greatest
        // value wins, but we can't know that it will until we've scanned
        // both numbers to know that they have the same magnitude, so we
        // remember it in BIAS.
        for (; ; indexA++, indexB++)
        {
            final char charA = charAt(aString1, indexA);
            final char charB = charAt(aString2, indexB);

            if (!Character.isDigit(charA) && !Character.isDigit(charB))
            {
                return bias;
            }
            else if (!Character.isDigit(charA))
            {
                return -1;
            }
            else if (!Character.isDigit(charB))
            {
                return 1;
            }
            else if (charA < charB)
            {
                if (bias == 0)
                {
                    bias = -1;
                }
            }
            else if (charA > charB)
            {
                if (bias == 0)
                {
                    bias = 1;
                }
            }
            else if ((charA == 0) && (charB == 0))
            {
                return bias;
            }
        }
    }

    private char charAt(final String s, final int i)
    {
        if (i >= s.length())
        {
            return 0;
        }
        else
        {
            return s.charAt(i);
        }
    }

    private Integer processRunDigits(final char charB, final char charA, final String aString1, final String aString2, final int indexB, final int indexA, final int nza, final int nzb)
    {
        if (Character.isDigit(charA) && Character.isDigit(charB))
        {
            // A nonzero result settles the order. On zero, the first characters are still compared
            // below.
            final int result = compareRight(aString1.substring(indexA), aString2.substring(indexB));

            if (result != 0)
            {
                return result;
            }
        }

        // Both strings ended at the same step.
        if ((charA == 0) && (charB == 0))
        {
            // The strings compare the same apart from leading zeros.
            return nza - nzb;
        }

        if (charA < charB)
        {
            return -1;
        }
        else if (charA > charB)
        {
            return 1;
        }
        // null means this position is equal and the scan moves on to the next one.
        return null;
    }

}
