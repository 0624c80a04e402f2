/*
 * Declares an interface with no members that carries the a_2 annotation.
 */
package autofill

import Qj.a_2

@a_2
interface AndroidContentDataTypeProvider
